/*
 * Holds the info page's views for direct access: the scroll view root, the included top bar as its
 * own binding, the body layout and the text view.
 */
package app.binding;

import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.layout.LayoutBinding;

/**
 * View binding of the info page (layout 0x7f0c0030): top bar, body and the HTML text.
 */
public final class FragmentBinding implements ViewBinding {
    public final ScrollView root;
    public final LayoutBinding actionBar;
    public final ConstraintLayout body;
    public final TextView privacyText;

    /**
     * All four views are stored without null checks, so the code that builds this binding must
     * look up every one itself.
     */
    public FragmentBinding(ScrollView root, LayoutBinding actionBar, ConstraintLayout body, TextView privacyText) {
        this.root = root;
        this.actionBar = actionBar;
        this.body = body;
        this.privacyText = privacyText;
    }

    @Override
    public ScrollView getRoot() {
        return root;
    }
}
