/*
 * Holds the activity layout's root and the page flipper as two final fields, both given to the
 * constructor; BackPressHandler reads pageFlipper to learn which page is showing.
 */
package com.jalnera.hexkingdom.ui.activity;

import androidx.viewbinding.ViewBinding;

import com.jalnera.hexkingdom.ui.custom.fragment.FragmentPageFlipper;

/** Binding of the activity layout, whose root is the page flipper itself. */
public final class ActivityHexKingdomBinding implements ViewBinding {
    public final FragmentPageFlipper root;
    public final FragmentPageFlipper pageFlipper;

    public ActivityHexKingdomBinding(FragmentPageFlipper root, FragmentPageFlipper pageFlipper) {
        this.root = root;
        this.pageFlipper = pageFlipper;
    }

    @Override
    public FragmentPageFlipper getRoot() {
        return root;
    }
}
