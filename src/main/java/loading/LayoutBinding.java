package loading;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.jalnera.hexkingdom.R;
import com.jalnera.hexkingdom.ui.custom.button.CustomImageButton;

/**
 * View binding of the loader's top bar (layout layout_loader_header): back button and title.
 */
public final class LayoutBinding {
    public final LinearLayout root;
    public final CustomImageButton button;
    public final TextView title;

    public LayoutBinding(LinearLayout root, CustomImageButton button, TextView title) {
        this.root = root;
        this.button = button;
        this.title = title;
    }

    public static LayoutBinding bind(View rootView) {
        int id = R.id.loader_back_button;
        CustomImageButton button = ViewBindings.findChildViewById(rootView, id);
        if (button != null) {
            id = R.id.loader_title_text;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title != null) {
                return new LayoutBinding((LinearLayout) rootView, button, title);
            }
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
