/*
 * An actor that shows one fixed frame: draw places the sprite scaled at the bounds origin without
 * calling Actor.draw, and tick always returns false.
 */
package app.game.units;

import app.engine.Actor;
import app.geom.Point;
import app.media.CanvasRenderer;
import app.sprites.SpriteFrame;

import static app.scene.Constants.scale;

public final class StaticSprite extends Actor {

    public StaticSprite(SpriteFrame sf) {
        super(sf, new Point(64.0F * scale, 72.0F * scale));
    }

    @Override
    public final void draw(CanvasRenderer c) {
        c.drawBitmapScaled(sprite, bounds.x, bounds.y);
    }

    @Override
    public final boolean tick() {
        return false;
    }
}
