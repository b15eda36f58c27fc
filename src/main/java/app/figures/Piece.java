/*
 * Holds a figure's cell, its owning game, its depth and its screen bounds. Subclasses set bounds
 * and then call onPlaced, which derives the depth from the centre of the cell's row.
 */
package app.figures;

import app.board.Position;
import app.geom.FloatRect;
import app.media.CanvasRenderer;
import app.model.GameController;
import app.scene.Constants;

/**
 * Base of every figure on the board. The stage draws figures in order of layer depth, the screen
 * row of the cell they stand on.
 */
public abstract class Piece {

    public Position position;
    public GameController game;
    public final Layer layer = new Layer();
    public final FloatRect bounds = new FloatRect();

    /**
     * Called once the figure stands on its position: takes the depth of its row and keeps the
     * stage in depth order.
     */
    public void onPlaced() {
        // position must be set before this runs; a null position throws NullPointerException.
        layer.depth = Constants.rowY(position.x, position.y) + Constants.cellBounds.centerY();
        // A figure not yet attached to a game gets its depth but is not re-sorted.
        if (game != null) {
            game.reorderFigure(this);
        }
    }

    /**
     * One frame of the figure's own animation; true while it is still busy.
     */
    public abstract boolean tick();

    /**
     * Draws nothing by default, for figures that only take part in ticks.
     */
    public void draw(CanvasRenderer c) {
    }

    public static final class Layer {
        public float depth;
    }
}
