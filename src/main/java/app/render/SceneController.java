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
import java.util.concurrent.ArrayBlockingQueue;

/**
 * Owns the stage, the piece store, the input queue and the surface for one game view. Input is
 * queued here and handled later on the render thread.
 */
public final class SceneController {
    public GameController board;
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
        // Density is mapped to a scale step: up to 120 dpi gives 0.25, up to 200 gives 0.5, up to
        // 280 gives 0.75, up to 400 gives 1.0, up to 560 gives 1.5, and anything above gives 2.0.
        // For example, 480 dpi gives 1.5.
        float f2 = context.getResources().getDisplayMetrics().densityDpi;
        float f3 = f2 <= 120.0f ? 0.25f : f2 <= 200.0f ? 0.5f : f2 <= 280.0f ? 0.75f : f2 <= 400.0f ? 1.0f : f2 <= 560.0f ? 1.5f : 2.0f;
        // Every field is set from its base value at scale 1, so a later step replaces the earlier
        // one; a repeated construction at the same density leaves them untouched.
        if (f3 != Constants.scale) {
            Constants.scale = f3;
            Constants.iconSize = f3 * 48.0f;
            Constants.smallIconSize = 32.0f * f3;
            Constants.cellHeight = 96.0f * f3;
            // These are set from fixed base values. At 1.5, cellWidth is 288 and cellHeight is
            // 144.
            Constants.cellWidth = 192.0f * f3;
            FloatRect floatRect = Constants.cellBounds;
            floatRect.width = 128.0f * f3;
            floatRect.height = 96.0f * f3;
            FloatRect floatRect2 = Constants.cellBaseBounds;
            floatRect2.width = 128.0f * f3;
            float f4 = 48.0f * f3;
            floatRect2.height = f4;
            // keep the base rectangle aligned to the bottom of the cell
            float f5 = floatRect.height - f4;
            float f6 = floatRect2.x + 0.0f;
            floatRect2.x = f6;
            float f7 = 0.0f + f5;
            floatRect2.y = f7;
            Point point = Constants.cellOffset;
            point.x = 64.0f * f3;
            point.y = 48.0f * f3;
            Constants.strokeWidth = 4.0f * f3;
            Constants.textSize = 24.0f * f3;
            IntRect intRect = Constants.iconBounds;
            // The integer bounds are rounded rather than truncated. A width of 10 at 0.75 becomes
            // 8.
            intRect.width = Math.round(48 * f3);
            intRect.height = Math.round(48 * f3);
            // a walk's step per tick (8 ticks from cell to cell) and the hexagon's path
            Constants.stepX = Constants.cellWidth / 16.0f;
            Constants.stepY = Constants.cellHeight / 16.0f;
            Constants.quarterWidth = Constants.cellWidth / 6.0f;
            Constants.halfHeight = Constants.cellHeight / 2.0f;
            Constants.DP = f3;
            Constants.SPRITE_SCALE = f3;
            Constants.unit = f3;
        }
    }

    /**
     * Each occupant's position is cleared before the set is emptied, so no piece keeps pointing at
     * a cell. The occupants collection must be a HashSet.
     */
    public final void clearAll() {
        this.stage.entities.clear();
        // Nothing more to clear when no battle was loaded: the map's surface never appeared.
        if (this.board.board == null) {
            return;
        }
        HashSet occupants = (HashSet) this.board.board.figures;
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
        ArrayList arrayList = stage.entitySnapshot;
        arrayList.clear();
        arrayList.addAll(stage.entities);
        Iterator it = arrayList.iterator();
        loop0: while (true) {
            boolean z = false;
            while (it.hasNext()) {
                // tick() comes first in the condition, so every piece is updated even after one
                // has reported it is active.
                if (((Piece) it.next()).tick() || z) {
                    z = true;
                }
            }
            return z;
        }
    }

    /**
     * This never blocks. It returns false and drops the input when the queue refuses it.
     */
    public final boolean postInput(Input input) {
        return ((ArrayBlockingQueue) this.inputQueue.queue).offer(input);
    }

    /**
     * A null position is ignored. A scroll only starts when the content is larger than the
     * surface. Resetting animProgress to 0 makes draw() ease from the current view toward the
     * target.
     */
    public final void updateOffset(Position position) {
        if (position != null) {
            int i = position.x;
            float f2 = Constants.columnX(i);
            FloatRect floatRect = Constants.cellBounds;
            float targetX = floatRect.centerX() + f2;
            float rowY = Constants.rowY(i, position.y);
            float targetY = floatRect.centerY() + rowY;
            GameSurface gameSurface = this.surface;
            if (gameSurface.scrollable) {
                gameSurface.animProgress = 0.0f;
                FloatRect floatRect2 = gameSurface.surfaceSize;
                float f3 = floatRect2.x;
                float f4 = floatRect2.y;
                Point point = gameSurface.animStart;
                point.x = f3;
                point.y = f4;
                // The end point is clamped to 0..(base - visible). For example, a base width of
                // 1000 and a surface width of 400 cap x at 600.
                gameSurface.animEnd.x = Math.max(0.0f, Math.min(gameSurface.baseSize.width - floatRect2.width, (f3 + targetX) - floatRect2.centerX()));
                gameSurface.animEnd.y = Math.max(0.0f, Math.min(gameSurface.baseSize.height - floatRect2.height, (f4 + targetY) - floatRect2.centerY()));
            }
        }
    }
}
