/*
 * An actor whose numeric state drives a burn animation. draw paints the base sprite and, at state
 * 4, the burn sprite. tick branches on Dirs.ordinalOf(state): one branch sets state 5 once the
 * burn sprite reaches its end, another removes the castle from the game, and every other ordinal
 * returns false.
 */
package app.game.units;

import app.dirs.Dirs;
import app.engine.Actor;
import app.geom.Point;
import app.media.CanvasRenderer;
import app.sprites.Sprite;
import app.sprites.SpriteFrame;

import static app.scene.Constants.scale;

public class Castle extends Actor {

    public final Sprite burnSprite;
    /**
     * Starts at 1; UnitBase.tick sets it to 4 when it finds it at 3, and a unit waits for it to
     * reach 5.
     */
    public int state = 1;

    public Castle(SpriteFrame sf, Sprite sprite) {
        super(sf, new Point(64.0F * scale, 92.0F * scale));
        burnSprite = new Sprite(sprite);
    }

    @Override
    public void draw(CanvasRenderer c) {
        super.draw(c);
        // The burn sprite is drawn and advanced only while state is 4, so it advances once per
        // draw rather than once per tick.
        if (state == 4) {
            c.drawSprite(burnSprite, bounds);
            burnSprite.advance();
        }
    }

    @Override
    public final boolean tick() {
        switch (Dirs.ordinalOf(state)) {
            case 3:
                if (burnSprite.atEnd()) {
                    state = 5;
                }
                return true;

            case 4:
                game.removeFigure(this);
                return true;

            default:
                return false;
        }
    }

    public final boolean isWaiting() {
        return state == 1;
    }
}
