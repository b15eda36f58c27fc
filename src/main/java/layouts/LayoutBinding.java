package layouts;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding of the game screen (layout fragment_game): the HUD and the info bar over the map.
 */
public final class LayoutBinding {
    public final ConstraintLayout root;
    public final HudBinding header;
    public final InfoBarBinding content;

    public LayoutBinding(ConstraintLayout root, HudBinding header, InfoBarBinding content) {
        this.root = root;
        this.header = header;
        this.content = content;
    }
}
