package app.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.layout.LayoutBinding;

import com.jalnera.hexkingdom.ui.custom.button.CustomButton;

/**
 * View binding of the scenario setup screen (layout 0x7f0c0034): castles (first), start (second),
 * enemies (third) and trees (top right) buttons under the top bar.
 */
public final class BattleButtonBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final CustomButton firstButton;
    public final CustomButton secondButton;
    public final CustomButton thirdButton;
    public final LayoutBinding header;
    public final CustomButton topRightButton;

    public BattleButtonBinding(ConstraintLayout root, CustomButton firstButton, CustomButton secondButton, CustomButton thirdButton,
            LayoutBinding header, CustomButton topRightButton) {
        this.root = root;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.header = header;
        this.topRightButton = topRightButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
