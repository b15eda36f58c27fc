/*
 * Holds the game screen's root with the HUD and the info bar as nested bindings, so their views
 * are reached as hud.restartButton or infoBar.turnText.
 */
package layouts;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding of the game screen (layout fragment_game): the HUD and the info bar over the map.
 */
public final class LayoutBinding {
    public final ConstraintLayout root;
    public final HudBinding hud;
    public final InfoBarBinding infoBar;

    public LayoutBinding(ConstraintLayout root, HudBinding hud, InfoBarBinding infoBar) {
        this.root = root;
        this.hud = hud;
        this.infoBar = infoBar;
    }
}
