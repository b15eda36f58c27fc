/*
 * Holds the battle summary's views as final fields set by the constructor, and getRoot returns the
 * enclosing constraint layout as ViewBinding requires.
 */
package app.layouts;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.layout.LayoutBinding;

/**
 * View binding of the battle summary (layout_summary).
 */
public final class ScreenBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final TextView lblSubtitle;
    /**
     * The battle name area is a nested binding, reached through this field.
     */
    public final LayoutBinding layoutBattleName;
    public final ImageView summaryIcon;
    public final TextView summaryTitle;

    public ScreenBinding(ConstraintLayout root, TextView lblSubtitle, LayoutBinding layoutBattleName, ImageView summaryIcon, TextView summaryTitle) {
        this.root = root;
        this.lblSubtitle = lblSubtitle;
        this.layoutBattleName = layoutBattleName;
        this.summaryIcon = summaryIcon;
        this.summaryTitle = summaryTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
