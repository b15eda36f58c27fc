/*
 * Plain holder for the loader page's root, its button, its status text and the nested top-bar
 * binding, all final and set once.
 */
package fragments;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalnera.hexkingdom.ui.custom.button.CustomImageButton;

import loading.LayoutBinding;

/**
 * View binding of the loader page (layout fragment_loader).
 */
public final class FragmentBinding {
    public final ConstraintLayout root;
    public final CustomImageButton button;
    /**
     * A nested binding from loading.LayoutBinding.bind, which fails unless both the back button
     * and the title exist.
     */
    public final LayoutBinding loaderLayout;
    public final TextView statusText;

    public FragmentBinding(ConstraintLayout root, CustomImageButton button, LayoutBinding loaderLayout,
            TextView statusText) {
        this.root = root;
        this.button = button;
        this.loaderLayout = loaderLayout;
        this.statusText = statusText;
    }
}
