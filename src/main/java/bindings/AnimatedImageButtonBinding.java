/*
 * Wraps a CustomAnimatedImageButton and its child ImageView. bind looks the child up inside a
 * button that is already inflated, then builds the binding, and fails at once when the child is
 * absent.
 */
package bindings;

import android.view.View;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnera.hexkingdom.R;
import com.jalnera.hexkingdom.ui.custom.button.CustomAnimatedImageButton;

/** Binding of the spinning button: the button itself and the image it turns. */
public final class AnimatedImageButtonBinding implements ViewBinding {
    public final CustomAnimatedImageButton root;
    public final ImageView imageView;

    public AnimatedImageButtonBinding(CustomAnimatedImageButton root, ImageView imageView) {
        this.root = root;
        this.imageView = imageView;
    }

    @Override
    public CustomAnimatedImageButton getRoot() {
        return root;
    }

    public static AnimatedImageButtonBinding bind(View view) {
        // The lookup searches the given view's children, so view must be the button itself, not
        // one of its parents.
        ImageView imageView = ViewBindings.findChildViewById(view, R.id.image_view);
        if (imageView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.image_view));
        }
        // The cast throws ClassCastException if view is not a CustomAnimatedImageButton.
        return new AnimatedImageButtonBinding((CustomAnimatedImageButton) view, imageView);
    }
}
