/*
 * Gives direct access to the scenario setup screen's views: the constraint layout root, the
 * castles, enemies and trees buttons, the start button, and the included top bar's binding. It
 * shares its simple name with the battle row binding in another package.
 */
package app.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.layout.LayoutBinding;

import com.jalnera.hexkingdom.ui.custom.button.CustomButton;

/**
 * View binding of the scenario setup screen (layout 0x7f0c0034): castles, start, enemies and trees
 * buttons under the top bar.
 */
public final class BattleButtonBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final CustomButton castlesButton;
    public final CustomButton startButton;
    public final CustomButton enemiesButton;
    public final LayoutBinding header;
    public final CustomButton treesButton;

    /**
     * Arguments are stored without checks. Four of them share the CustomButton type, so swapping
     * two still compiles; keep this order: castles, start, enemies, header, trees.
     */
    public BattleButtonBinding(ConstraintLayout root, CustomButton castlesButton, CustomButton startButton, CustomButton enemiesButton,
            LayoutBinding header, CustomButton treesButton) {
        this.root = root;
        this.castlesButton = castlesButton;
        this.startButton = startButton;
        this.enemiesButton = enemiesButton;
        this.header = header;
        this.treesButton = treesButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
