/*
 * Holds the state that the renderer, the render thread and the gesture handlers share: the game,
 * the stage of entities, the piece store, the input dispatcher and the surface. Its constructor
 * maps the display density to a scale and rescales the global layout values in Constants, which
 * the drawing and walking code reads. postInput is how other threads queue input for the render
 * loop, and hasActiveEntities ticks every entity once per call. updateOffset starts the surface's
 * scroll animation towards a cell, and clearAll empties the stage and the board's occupants.
 */
package app.render;

import app.geom.FloatRect;
import app.geom.IntRect;
import app.geom.Point;

import app.board.Position;

import app.input.Input;

import app.log.Logger;

import android.content.Context;

import app.media.AssetLoader;
import app.media.PrefsStore;
import app.media.SoundPlayer;
import app.model.GameController;

import app.scene.Constants;
import app.figures.Piece;
import app.scene.PieceStore;
import app.scene.Stage;

import kotlin.jvm.internal.Intrinsics;

import app.input.EventDispatcher;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public final class SceneController {
    /**
     * Not final and may be null; RenderThread throws IllegalStateException when it is unset.
     */
    public GameController game;
    public final AssetLoader loader;
    public final PrefsStore settings;
    public final SoundPlayer soundPlayer;
    public final Logger logger;
    public final Stage stage;
    public final PieceStore pieces;
    public final EventDispatcher inputQueue;
    public final GameSurface surface;

    public SceneController(Context context, SoundPlayer soundPlayer, AssetLoader assetLoader, PrefsStore prefsStore, Logger logger, GameSurface gameSurface) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.stage = new Stage();
        this.pieces = new PieceStore();
        this.inputQueue = new EventDispatcher(4);
        this.soundPlayer = soundPlayer;
        this.loader = assetLoader;
        this.settings = prefsStore;
        this.logger = logger;
        this.surface = gameSurface;
        float densityDpi = context.getResources().getDisplayMetrics().densityDpi;
        // Density buckets: 120 dpi or less gives 0.25, up to 200 gives 0.5, up to 280 gives 0.75,
        // up to 400 gives 1, up to 560 gives 1.5, and anything higher gives 2; e.g. 480 dpi gives
        // 1.5.
        float scale = densityDpi <= 120.0f ? 0.25f : densityDpi <= 200.0f ? 0.5f : densityDpi <= 280.0f ? 0.75f : densityDpi <= 400.0f ? 1.0f : densityDpi <= 560.0f ? 1.5f : 2.0f;
        // Every field is set from its base value at scale 1, so a later step replaces the earlier
        // one; a repeated construction at the same density leaves them untouched.
        if (scale != Constants.scale) {
            Constants.scale = scale;
            Constants.iconSize = scale * 48.0f;
            Constants.smallIconSize = 32.0f * scale;
            Constants.cellHeight = 96.0f * scale;
            Constants.cellWidth = 192.0f * scale;
            FloatRect cellBounds = Constants.cellBounds;
            cellBounds.width = 128.0f * scale;
            cellBounds.height = 96.0f * scale;
            FloatRect baseBounds = Constants.cellBaseBounds;
            baseBounds.width = 128.0f * scale;
            float baseHeight = 48.0f * scale;
            baseBounds.height = baseHeight;
            // keep the base rectangle aligned to the bottom of the cell
            float inset = cellBounds.height - baseHeight;
            float baseX = baseBounds.x + 0.0f;
            baseBounds.x = baseX;
            // At scale 1 the cell is 96 high and the base 48, so the base starts at y 48; its x is
            // kept as it was.
            float baseY = 0.0f + inset;
            baseBounds.y = baseY;
            Point point = Constants.cellOffset;
            point.x = 64.0f * scale;
            point.y = 48.0f * scale;
            Constants.strokeWidth = 4.0f * scale;
            Constants.textSize = 24.0f * scale;
            IntRect intRect = Constants.iconBounds;
            intRect.width = Math.round(48 * scale);
            intRect.height = Math.round(48 * scale);
            // a walk's step per tick (8 ticks from cell to cell) and the hexagon's path
            Constants.stepX = Constants.cellWidth / 16.0f;
            Constants.stepY = Constants.cellHeight / 16.0f;
            // At scale 1, cellWidth 192 gives stepX 12 and quarterWidth 32, and cellHeight 96
            // gives stepY 6 and halfHeight 48.
            Constants.quarterWidth = Constants.cellWidth / 6.0f;
            Constants.halfHeight = Constants.cellHeight / 2.0f;
            Constants.DP = scale;
            Constants.SPRITE_SCALE = scale;
            Constants.unit = scale;
        }
    }

    public final void clearAll() {
        this.stage.entities.clear();
        // Nothing more to clear when no battle was loaded: the map's surface never appeared.
        if (this.game.board == null) {
            return;
        }
        // Each piece's position is cleared before the set is emptied, so no removed piece still
        // refers to a cell.
        HashSet occupants = this.game.board.figures;
        Iterator it = occupants.iterator();
        while (it.hasNext()) {
            ((Piece) it.next()).position = null;
        }
        occupants.clear();
    }

    // Updates every entity and reports whether any of them is still active.
    public final boolean hasActiveEntities() {
        Stage stage = this.stage;
        // Iterating a copy lets tick() change stage.entities without disturbing this loop.
        ArrayList snapshot = stage.entitySnapshot;
        snapshot.clear();
        snapshot.addAll(stage.entities);
        Iterator it = snapshot.iterator();
        loop0: while (true) {
            // Starts false, so an empty stage reports no activity.
            boolean active = false;
            while (it.hasNext()) {
                // tick() comes first in the condition, so every piece is updated even after one
                // has reported it is active.
                if (((Piece) it.next()).tick() || active) {
                    active = true;
                }
            }
            return active;
        }
    }

    /**
     * offer never blocks: when the queue is full it returns false and the input is dropped. The
     * queue is thread-safe, so the UI thread and the render thread may both call this.
     */
    public final boolean postInput(Input input) {
        return this.inputQueue.queue.offer(input);
    }

    /**
     * Does nothing for a null position or when the content fits the surface. Otherwise it aims at
     * the centre of the cell's bounds and records the current scroll origin as the animation
     * start.
     */
    public final void updateOffset(Position position) {
        if (position != null) {
            int column = position.x;
            float columnX = Constants.columnX(column);
            FloatRect cellBounds = Constants.cellBounds;
            float targetX = cellBounds.centerX() + columnX;
            float rowY = Constants.rowY(column, position.y);
            float targetY = cellBounds.centerY() + rowY;
            GameSurface gameSurface = this.surface;
            if (gameSurface.scrollable) {
                // Restarts the animation from 0, so draw moves the view over the next 16 frames.
                gameSurface.animProgress = 0.0f;
                FloatRect visible = gameSurface.surfaceSize;
                float startX = visible.x;
                float startY = visible.y;
                Point point = gameSurface.animStart;
                point.x = startX;
                point.y = startY;
                // The end point is clamped between 0 and baseSize minus the visible size: with a
                // base width of 800 and a visible width of 600, any target above 200 becomes 200,
                // and one below 0 becomes 0.
                gameSurface.animEnd.x = Math.max(0.0f, Math.min(gameSurface.baseSize.width - visible.width, (startX + targetX) - visible.centerX()));
                gameSurface.animEnd.y = Math.max(0.0f, Math.min(gameSurface.baseSize.height - visible.height, (startY + targetY) - visible.centerY()));
            }
        }
    }
}
