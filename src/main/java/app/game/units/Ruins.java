/*
 * A tree figure that advances its own animation on each tick. It grows frame by frame until the
 * sprite ends, then switches to the standing effect and stays there. In the falling state it plays
 * to the end before removing itself from the game.
 */
package app.game.units;

import app.engine.Actor;
import app.geom.Point;
import app.sprites.Sprite;

import static app.scene.Constants.scale;

/**
 * A tree. State 1 new, 2 growing, 3 standing (active), 4 a unit is on its way, 5 falling, 6
 * fallen, after which it leaves the board.
 */
public final class Ruins extends Actor {

    public int state = 1;

    public Ruins(Sprite sprite) {
        super(sprite, new Point(64.0F * scale, 96.0F * scale));
        this.sprite.playEffect("tree_grow");
    }

    public final boolean isActive() {
        return state == 3;
    }

    @Override
    public final boolean tick() {
        switch (state) {
            case 1:
                // The first tick only changes the state without advancing the sprite, so the grow
                // effect's first frame shows for one extra tick.
                state = 2;
                return true;
            case 2:
                if (sprite.atEnd()) {
                    sprite.playEffect("tree_stand");
                    state = 3;
                } else {
                    sprite.advance();
                }
                return true;
            case 5:
                if (sprite.atEnd()) {
                    state = 6;
                    // Removes itself once the last fall frame has been shown, then reports idle.
                    game.removeFigure(this);
                    return false;
                }
                sprite.advance();
                return true;
            // States 3, 4 and 6 do no frame work here, so tick reports idle. Nothing in this class
            // sets state 4 or 5.
            default:
                return false;
        }
    }
}
