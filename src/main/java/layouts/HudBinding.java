/*
 * Holds the HUD root, the nested binding of the end-turn button and the restart button; the
 * end-turn button's spinning image is reached through endTurnButton.imageView.
 */
package layouts;

import android.widget.LinearLayout;

import bindings.AnimatedImageButtonBinding;

import com.jalnera.hexkingdom.ui.custom.button.CustomImageButton;

/**
 * The game screen's HUD: the end-turn button and the restart button.
 */
public final class HudBinding {
    public final LinearLayout root;
    public final AnimatedImageButtonBinding endTurnButton;
    public final CustomImageButton restartButton;

    public HudBinding(LinearLayout root, AnimatedImageButtonBinding endTurnButton, CustomImageButton restartButton) {
        this.root = root;
        this.endTurnButton = endTurnButton;
        this.restartButton = restartButton;
    }
}
