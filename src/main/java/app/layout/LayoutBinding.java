/*
 * Binds the included top bar by finding its back button and title by id under the given view, then
 * casting that view to LinearLayout.
 */
package app.layout;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnera.hexkingdom.R;
import com.jalnera.hexkingdom.ui.custom.button.CustomImageButton;

/**
 * View binding of the top bar (layout_header) that the screens include: a back button and a title.
 */
public final class LayoutBinding implements ViewBinding {
    public final LinearLayout root;
    public final CustomImageButton backButton;
    public final TextView title;

    public LayoutBinding(LinearLayout root, CustomImageButton backButton, TextView title) {
        this.root = root;
        this.backButton = backButton;
        this.title = title;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static LayoutBinding bind(View view) {
        // id always holds the id being looked up, so the exception names whichever view was
        // missing first: the back button, or the title if the button was found.
        int id = R.id.btnBack;
        CustomImageButton backButton = ViewBindings.findChildViewById(view, id);
        if (backButton != null) {
            id = R.id.headerTitle;
            TextView title = ViewBindings.findChildViewById(view, id);
            if (title != null) {
                // The cast throws ClassCastException if the top bar's root is not a LinearLayout.
                return new LayoutBinding((LinearLayout) view, backButton, title);
            }
        }
        // Reached only when a lookup returns null. getResourceName turns the numeric id into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
