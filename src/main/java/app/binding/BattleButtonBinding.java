/*
 * Binds a row whose root view is itself the battle button. When the binding comes from bind, root
 * and battleButton always refer to the same object.
 */
package app.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.jalnera.hexkingdom.ui.custom.button.CustomBattleButton;

/**
 * View binding of one battle row (layout 0x7f0c0084), whose root is the battle button.
 */
public final class BattleButtonBinding implements ViewBinding {
    public final CustomBattleButton root;
    public final CustomBattleButton battleButton;

    public BattleButtonBinding(CustomBattleButton root, CustomBattleButton battleButton) {
        this.root = root;
        this.battleButton = battleButton;
    }

    @Override
    public CustomBattleButton getRoot() {
        return root;
    }

    public static BattleButtonBinding bind(View view) {
        // The cast throws ClassCastException if the row was inflated with another root type. No
        // child lookup is needed because the button is the root.
        CustomBattleButton battleButton = (CustomBattleButton) view;
        return new BattleButtonBinding(battleButton, battleButton);
    }
}
