package layouts;

import android.widget.LinearLayout;

import bindings.AnimatedImageButtonBinding;

import com.jalnera.hexkingdom.ui.custom.button.CustomImageButton;

/**
 * The game screen's HUD: the end-turn button and the restart button.
 */
public final class HudBinding {
    public final LinearLayout root;
    public final AnimatedImageButtonBinding actionButton;
    public final CustomImageButton cancelButton;

    public HudBinding(LinearLayout root, AnimatedImageButtonBinding actionButton, CustomImageButton cancelButton) {
        this.root = root;
        this.actionButton = actionButton;
        this.cancelButton = cancelButton;
    }
}
