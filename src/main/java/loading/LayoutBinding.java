/*
 * Holds the loader top bar's root, back button and title. bind finds both children inside a root
 * that is already inflated, and throws, naming the first missing ID, if either is absent.
 */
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
    public final CustomImageButton loaderBackButton;
    public final TextView loaderTitleText;

    public LayoutBinding(LinearLayout root, CustomImageButton loaderBackButton, TextView loaderTitleText) {
        this.root = root;
        this.loaderBackButton = loaderBackButton;
        this.loaderTitleText = loaderTitleText;
    }

    public static LayoutBinding bind(View rootView) {
        // id tracks the lookup in progress, so on failure it names the view that was missing. For
        // example, if only the title is absent, id is loader_title_text when the message is built.
        int id = R.id.loader_back_button;
        CustomImageButton loaderBackButton = ViewBindings.findChildViewById(rootView, id);
        if (loaderBackButton != null) {
            id = R.id.loader_title_text;
            TextView loaderTitleText = ViewBindings.findChildViewById(rootView, id);
            if (loaderTitleText != null) {
                // The cast throws ClassCastException if the given root is not a LinearLayout.
                return new LayoutBinding((LinearLayout) rootView, loaderBackButton, loaderTitleText);
            }
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
