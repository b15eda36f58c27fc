/*
 * Plain holder for the hint panel's root, the houseClockwise and houseCounterclockwise buttons and
 * the hint text. It has no bind method and does not implement ViewBinding, so whoever builds it
 * must find the views first.
 */
package fragments;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalnera.hexkingdom.ui.custom.button.CustomImageButton;

/**
 * View binding of the hint panel (layout fragment_hint).
 */
public final class HintBinding {
    public final ConstraintLayout root;
    public final CustomImageButton houseClockwise;
    public final CustomImageButton houseCounterclockwise;
    public final TextView hintText;

    public HintBinding(ConstraintLayout root, CustomImageButton houseClockwise,
            CustomImageButton houseCounterclockwise, TextView hintText) {
        this.root = root;
        this.houseClockwise = houseClockwise;
        this.houseCounterclockwise = houseCounterclockwise;
        this.hintText = hintText;
    }
}
