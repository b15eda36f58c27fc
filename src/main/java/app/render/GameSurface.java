/*
 * Draws the game board onto an Android surface and manages the surface's lifecycle and scrolling.
 * surfaceCreated starts a RenderThread, and surfaceDestroyed stops and joins it. surfaceChanged
 * stores the new size and calls updateLayout, which recomputes the content size, the centring
 * offset and the scroll origin. The render thread calls drawFrame, which locks a canvas, lends it
 * to the CanvasRenderer and calls draw. draw advances any scroll animation begun by
 * SceneController.updateOffset, then paints the background, tiles, highlights, the selected
 * figure's outline and the visible pieces, in that order.
 */
package app.render;

import app.scene.Constants;
import app.figures.Piece;
import app.scene.PieceStore;

import app.board.Position;

import kotlin.jvm.internal.Intrinsics;

import app.geom.FloatRect;
import app.geom.Point;

import app.log.Logger;

import app.media.CanvasRenderer;
import app.model.GameController;
import app.model.Mark;
import app.model.Marking;
import app.model.Progress;
import app.model.Slot;

import android.graphics.Canvas;
import android.graphics.Color;
import android.view.SurfaceHolder;

import java.util.ArrayList;
import java.util.List;

public final class GameSurface implements SurfaceHolder.Callback {
    /**
     * Fraction of the scroll animation that is done; any value above 1 means no animation.
     * updateOffset sets it to 0 and updateLayout sets it to 1.0625.
     */
    public float animProgress;
    /**
     * True when the content is larger than the surface on either axis; without it no scroll
     * animation runs.
     */
    public boolean scrollable;
    public GameController game;
    public SceneController controller;
    public SurfaceHolder holder;
    /**
     * Set by updateLayout and cleared at the start of every draw; the render loop draws an extra
     * frame while it is set.
     */
    public boolean needsRedraw;
    public RenderThread renderThread;
    public CanvasRenderer renderer;
    public PieceStore pieceStore;
    /**
     * Volatile because the surface callbacks write it while the render thread reads it in
     * drawFrame.
     */
    public volatile boolean surfaceReady;
    // 0 selects a hardware-accelerated canvas
    public final int canvasMode;
    /**
     * Content size: the board size grown to at least the surface size on each axis.
     */
    public final FloatRect scaledSize = new FloatRect();
    /**
     * Natural board size, computed by RenderThread from the board's rows and columns and zeroed
     * when that thread stops.
     */
    public final FloatRect baseSize = new FloatRect();
    /**
     * Width and height are the surface's; x and y are the current scroll origin in content
     * coordinates.
     */
    public final FloatRect surfaceSize = new FloatRect();
    /**
     * Margin that centres the board when the surface is wider or taller than it; never negative.
     */
    public final Point offset = new Point();
    /**
     * Scroll origins that the animation interpolates between, set by updateOffset.
     */
    public final Point animStart = new Point();
    public final Point animEnd = new Point();

    public GameSurface(int canvasMode) {
        this.canvasMode = canvasMode;
    }

    /**
     * Stays true for the frame at progress exactly 1. After updateOffset sets 0, draw interpolates
     * 16 frames (0.0625 to 1.0), and the 17th call only pushes progress to 1.0625.
     */
    public final boolean isAnimationRunning() {
        return this.scrollable && this.animProgress <= 1.0f;
    }

    /**
     * Returns null when the canvas can't be locked, which drawFrame treats as nothing to draw.
     */
    public final Canvas lockCanvas(SurfaceHolder surfaceHolder) {
        if (this.canvasMode != 0) {
            Intrinsics.checkNotNullParameter(surfaceHolder, "surfaceHolder");
            return surfaceHolder.lockCanvas();
        }
        Intrinsics.checkNotNullParameter(surfaceHolder, "surfaceHolder");
        return surfaceHolder.lockHardwareCanvas();
    }

    public final void drawFrame() {
        // Skips the frame until a holder and a renderer are set and the surface exists.
        if (this.holder == null || this.renderer == null || !this.surfaceReady) {
            return;
        }
        Canvas canvas = lockCanvas(this.holder);
        if (canvas != null) {
            try {
                CanvasRenderer canvasRenderer = this.renderer;
                // The renderer holds the canvas only for this frame. The finally block detaches it
                // and posts the canvas even when draw throws, so the surface is not left locked.
                canvasRenderer.canvas = canvas;
                draw(canvasRenderer);
            } catch (Exception e) {
                // A failing frame is dropped and is logged only when the controller has a logger;
                // the loop keeps running.
                if (this.controller.logger != null) {
                    Logger.log(e);
                }
            } finally {
                this.renderer.canvas = null;
                this.holder.unlockCanvasAndPost(canvas);
            }
        }
    }

    public final void draw(CanvasRenderer canvasRenderer) {
        this.needsRedraw = false;
        if (isAnimationRunning()) {
            // Each drawn frame advances the animation by 1/16.
            float progress = this.animProgress + 0.0625f;
            this.animProgress = progress;
            if (progress <= 1.0f) {
                // cosine ease-in-out between the start and end scroll positions
                float ease = ((float) Math.cos((progress + 1.0f) * Math.PI) / 2.0f) + 0.5f;
                FloatRect visible = this.surfaceSize;
                float startX = this.animStart.x;
                // With animStart.x 0, animEnd.x 200 and progress 0.5, ease is cos(1.5π)/2 + 0.5 =
                // 0.5, so x becomes 100; at progress 1, cos(2π) gives ease 1 and x ends at 200.
                visible.x = ((this.animEnd.x - startX) * ease) + startX;
                float startY = this.animStart.y;
                visible.y = ((this.animEnd.y - startY) * ease) + startY;
            }
        }
        Point point = this.offset;
        float offsetX = point.x;
        FloatRect visible = this.surfaceSize;
        FloatRect scaled = this.scaledSize;
        // updateLayout makes an offset positive only on an axis where the surface exceeds the
        // board, and on that axis the scroll origin is 0. So the four cases are: scroll on both
        // axes; centre on both; centre horizontally and scroll vertically; scroll horizontally and
        // centre vertically. The background is drawn before the centring shift, so it fills the
        // whole surface while the board sits in the middle.
        if (offsetX == 0.0f && point.y == 0.0f) {
            canvasRenderer.translate(-visible.x, -visible.y);
            this.game.drawBackground(canvasRenderer, scaled);
        } else if (offsetX > 0.0f && point.y > 0.0f) {
            this.game.drawBackground(canvasRenderer, scaled);
            canvasRenderer.translate(point.x, point.y);
        } else if (offsetX > 0.0f) {
            canvasRenderer.translate(0.0f, -visible.y);
            this.game.drawBackground(canvasRenderer, scaled);
            canvasRenderer.translate(point.x, 0.0f);
        } else if (point.y > 0.0f) {
            canvasRenderer.translate(-visible.x, 0.0f);
            this.game.drawBackground(canvasRenderer, scaled);
            canvasRenderer.translate(0.0f, point.y);
        }
        // Two passes over the cells: all slot bitmaps first, then marks and selection outlines, so
        // no tile's bitmaps can cover a neighbouring tile's fill or outline. Cells whose tile is
        // not a Marking, including null, are skipped.
        List cells = this.game.board.positions();
        for (Position position : (List<Position>) cells) {
            Marking marking = this.game.board.tile(position);
            if (marking instanceof Marking) {
                int column = position.x;
                float x = Constants.columnX(column);
                float y = Constants.rowY(column, position.y);
                marking.getClass();
                Intrinsics.checkNotNullParameter(canvasRenderer, "canvas");
                for (Slot slot : marking.items) {
                    canvasRenderer.drawBitmapScaled(slot.value, x, y);
                }
            }
        }
        for (Position position : (List<Position>) cells) {
            Marking marking = this.game.board.tile(position);
            if (marking instanceof Marking) {
                int column = position.x;
                float x = Constants.columnX(column);
                float y = Constants.rowY(column, position.y);
                marking.getClass();
                Intrinsics.checkNotNullParameter(canvasRenderer, "canvas");
                Mark mark = marking.mark;
                if (mark != null) {
                    canvasRenderer.fillPath(x, y, mark.value);
                }
                if (marking.selected) {
                    // Selected tiles are stroked with a fixed fourth argument, unlike the selected
                    // figure's outline below, whose value changes every frame.
                    canvasRenderer.strokePath(-2130706433, 4.0f, 8.0f, 2.0f, x, y);
                }
            }
        }
        Position highlighted = this.pieceStore.highlighted;
        if (highlighted != null) {
            int column = highlighted.x;
            // The cell that the piece store holds as highlighted is filled over the tiles.
            canvasRenderer.fillPath(Constants.columnX(column), Constants.rowY(column, highlighted.y), 1224736767);
        }
        Piece piece = this.controller.game.selectedFigure;
        if (piece != null) {
            float x = Constants.columnX(piece.position.x);
            Position position = piece.position;
            float y = Constants.rowY(position.x, position.y);
            Progress progress = this.game.dashPhase;
            progress.getClass();
            Intrinsics.checkNotNullParameter(canvasRenderer, "canvas");
            // The fourth argument comes from dashPhase, which advances by 3 modulo 24 after every
            // frame, so it repeats every 8 frames, e.g. 0, 3, …, 21, 0.
            canvasRenderer.strokePath(Color.WHITE, 6.0f, 16.0f, progress.value, x, y);
            progress.value = (progress.value + 3.0f) % 24.0f;
        }
        // draw only the pieces that intersect the visible area
        for (Piece figure : (ArrayList<Piece>) this.controller.stage.entities) {
            FloatRect bounds = figure.bounds;
            float visibleX = visible.x;
            float figureX = bounds.x;
            // The overlap test uses strict comparisons, so a piece that only touches the visible
            // edge is skipped: with visible x 100 and width 300, a piece at x 400 fails 400 < 400.
            if (visibleX < bounds.width + figureX && figureX < visibleX + visible.width) {
                float visibleY = visible.y;
                float figureY = bounds.y;
                if (visibleY < bounds.height + figureY && figureY < visibleY + visible.height) {
                    figure.draw(canvasRenderer);
                }
            }
        }
    }

    @Override // android.view.SurfaceHolder.Callback
    public final void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        FloatRect visible = this.surfaceSize;
        if (visible.width == width && visible.height == height) {
            return;
        }
        visible.width = width;
        visible.height = height;
        updateLayout();
    }

    @Override // android.view.SurfaceHolder.Callback
    public final void surfaceCreated(SurfaceHolder surfaceHolder) {
        this.surfaceReady = true;
        if (this.holder == null || this.renderThread != null) {
            return;
        }
        RenderThread renderThread = new RenderThread(this.controller);
        this.renderThread = renderThread;
        renderThread.running = true;
        renderThread.start();
    }

    @Override // android.view.SurfaceHolder.Callback
    public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        this.surfaceReady = false;
        RenderThread renderThread = this.renderThread;
        if (renderThread != null) {
            renderThread.running = false;
            try {
                renderThread.join();
            } catch (InterruptedException unused) {
            }
            this.renderThread = null;
        }
    }

    /**
     * Example: a base of 800×600 on a 1080×500 surface gives scaled 1080×600, scrollable true (600
     * > 500), offset (140, 0) and scroll origin (0, 50). The board is centred horizontally, and
     * the view starts in the middle of the vertical overflow.
     */
    public final void updateLayout() {
        this.scaledSize.width = Math.max(this.baseSize.width, this.surfaceSize.width);
        float scaledHeight = Math.max(this.baseSize.height, this.surfaceSize.height);
        FloatRect scaled = this.scaledSize;
        scaled.height = scaledHeight;
        FloatRect visible = this.surfaceSize;
        this.scrollable = scaled.width > visible.width || scaledHeight > visible.height;
        float offsetX = Math.max((scaled.width - this.baseSize.width) / 2.0f, 0.0f);
        float offsetY = Math.max((this.scaledSize.height - this.baseSize.height) / 2.0f, 0.0f);
        Point point = this.offset;
        point.x = offsetX;
        point.y = offsetY;
        float scrollX = (this.scaledSize.width - this.surfaceSize.width) / 2.0f;
        float scrollY = (this.scaledSize.height - this.surfaceSize.height) / 2.0f;
        visible.x = 0.0f + scrollX;
        visible.y = 0.0f + scrollY;
        // Pushing progress past 1 ends any running scroll animation, and needsRedraw makes the
        // loop draw the new layout.
        this.animProgress = 1.0625f;
        this.needsRedraw = true;
    }
}
