/*
 * Base for figures drawn from a sprite. The constructor wraps the given frame in a new Sprite or
 * SpriteSheet, keeping the sheet type. onPlaced turns the cell into screen bounds before Piece
 * sets the depth, and move later shifts those bounds and keeps the stage order in step.
 */
package app.engine;

import app.figures.Piece;
import app.geom.Point;
import app.media.CanvasRenderer;
import app.scene.Constants;
import app.sprites.Sprite;
import app.sprites.SpriteFrame;
import app.sprites.SpriteSheet;

/**
 * A figure drawn from a sprite. Each actor animates its own copy of the sprite it is given; the
 * anchor is the point of the sprite that stands on the centre of the cell.
 */
public abstract class Actor extends Piece {

    public final Sprite sprite;
    public final Point anchor;

    public Actor(SpriteFrame sprite, Point anchor) {
        this.sprite = sprite instanceof SpriteSheet ? new SpriteSheet((SpriteSheet) sprite) : new Sprite(sprite);
        this.anchor = anchor;
    }

    @Override
    public void onPlaced() {
        // Puts the anchor on the cell centre: cell origin plus half the cell, minus the anchor
        // offset. The size comes from the sprite rect multiplied by scale.
        bounds.x = Constants.columnX(position.x) + Constants.cellBounds.centerX() - anchor.x;
        bounds.y = Constants.rowY(position.x, position.y) + Constants.cellBounds.centerY() - anchor.y;
        bounds.width = sprite.rect.w * Constants.scale;
        bounds.height = sprite.rect.h * Constants.scale;
        // Must run after bounds are set; the base then takes the row's depth and re-sorts the
        // stage.
        super.onPlaced();
    }

    @Override
    public void draw(CanvasRenderer c) {
        c.drawSprite(sprite, bounds);
    }

    /**
     * Plays a named sound.
     */
    public final void speak(String sound) {
        game.engine.soundPlayer.play(sound);
    }

    /**
     * Shifts the drawn figure; its depth follows the vertical part.
     */
    public final void move(float dx, float dy) {
        bounds.x += dx;
        bounds.y += dy;
        if (dy != 0f) {
            // Depth changes by the same amount as the vertical move, so the figure keeps its sort
            // position relative to the rows it passes. Horizontal moves skip the re-sort.
            layer.depth += dy;
            game.reorderFigure(this);
        }
    }
}
