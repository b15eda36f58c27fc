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
import android.view.SurfaceHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * surfaceSize is the visible window into scaledSize, which is at least as large as both the base
 * content and the surface. The render thread lives from surfaceCreated to surfaceDestroyed.
 */
public final class GameSurface implements SurfaceHolder.Callback {
    public float animProgress;
    public boolean scrollable;
    public GameController board;
    public SceneController controller;
    public SurfaceHolder holder;
    public boolean needsRedraw;
    public RenderThread renderThread;
    public CanvasRenderer renderer;
    public PieceStore pieceStore;
    /**
     * This is written by surface callbacks and read by the render thread in drawFrame.
     */
    public volatile boolean surfaceReady;
    // 0 selects a hardware-accelerated canvas
    public final int canvasMode;
    public final FloatRect scaledSize = new FloatRect();
    public final FloatRect baseSize = new FloatRect();
    public final FloatRect surfaceSize = new FloatRect();
    public final Point offset = new Point();
    public final Point animStart = new Point();
    public final Point animEnd = new Point();

    public GameSurface(int canvasMode) {
        this.canvasMode = canvasMode;
    }

    public final boolean isAnimationRunning() {
        // Progress above 1 means no scroll is running. updateLayout parks it at 1.0625.
        return this.scrollable && this.animProgress <= 1.0f;
    }

    public final Canvas lockCanvas(SurfaceHolder surfaceHolder) {
        int i = this.canvasMode;
        if (i != 0) {
            Intrinsics.checkNotNullParameter(surfaceHolder, "surfaceHolder");
            return surfaceHolder.lockCanvas();
        }
        Intrinsics.checkNotNullParameter(surfaceHolder, "surfaceHolder");
        return surfaceHolder.lockHardwareCanvas();
    }

    public final void drawFrame() {
        if (this.holder == null || this.renderer == null || !this.surfaceReady) {
            return;
        }
        Canvas lockCanvas = lockCanvas(this.holder);
        if (lockCanvas != null) {
            // The finally block always detaches the canvas and posts it, so the surface is never
            // left locked after a draw error.
            try {
                CanvasRenderer canvasRenderer = this.renderer;
                canvasRenderer.canvas = lockCanvas;
                draw(canvasRenderer);
            } catch (Exception e) {
                if (this.controller.logger != null) {
                    Logger.log(e);
                }
            } finally {
                this.renderer.canvas = null;
                this.holder.unlockCanvasAndPost(lockCanvas);
            }
        }
    }

    public final void draw(CanvasRenderer canvasRenderer) {
        this.needsRedraw = false;
        if (isAnimationRunning()) {
            // Each frame adds 0.0625, so a scroll started at 0 finishes after 16 frames.
            float f4 = this.animProgress + 0.0625f;
            this.animProgress = f4;
            if (f4 <= 1.0f) {
                // cosine ease-in-out between the start and end scroll positions
                float ease = ((float) Math.cos((f4 + 1.0f) * Math.PI) / 2.0f) + 0.5f;
                FloatRect floatRect = this.surfaceSize;
                float f5 = this.animStart.x;
                // At progress 0.5 the ease value is 0.5, which is halfway. At 1.0 the ease value
                // is exactly 1, landing on animEnd.
                floatRect.x = ((this.animEnd.x - f5) * ease) + f5;
                float f6 = this.animStart.y;
                floatRect.y = ((this.animEnd.y - f6) * ease) + f6;
            }
        }
        Point point = this.offset;
        float f7 = point.x;
        FloatRect floatRect2 = this.surfaceSize;
        FloatRect floatRect3 = this.scaledSize;
        // On each axis, either the offset is nonzero, which centres content smaller than the
        // surface, or the scroll is nonzero, never both. The four branches cover every
        // combination, since the offset is never negative.
        if (f7 == 0.0f && point.y == 0.0f) {
            canvasRenderer.translate(-floatRect2.x, -floatRect2.y);
            this.board.drawBackground(canvasRenderer, floatRect3);
        } else if (f7 > 0.0f && point.y > 0.0f) {
            this.board.drawBackground(canvasRenderer, floatRect3);
            canvasRenderer.translate(point.x, point.y);
        } else if (f7 > 0.0f) {
            canvasRenderer.translate(0.0f, -floatRect2.y);
            this.board.drawBackground(canvasRenderer, floatRect3);
            canvasRenderer.translate(point.x, 0.0f);
        } else if (point.y > 0.0f) {
            canvasRenderer.translate(-floatRect2.x, 0.0f);
            this.board.drawBackground(canvasRenderer, floatRect3);
            canvasRenderer.translate(0.0f, point.y);
        }
        // Two passes let every cell's slot bitmaps go down before any mark fill or selection
        // stroke, so neighbouring cells cannot cover them.
        List cells = this.board.board.positions();
        for (Position position : (List<Position>) cells) {
            Marking marking = this.board.board.tile(position);
            // The instanceof check also skips cells with no marking.
            if (marking instanceof Marking) {
                int i = position.x;
                float x = Constants.columnX(i);
                float y = Constants.rowY(i, position.y);
                marking.getClass();
                Intrinsics.checkNotNullParameter(canvasRenderer, "canvas");
                for (Slot slot : (ArrayList<Slot>) marking.items) {
                    canvasRenderer.drawBitmapScaled(slot.value, x, y);
                }
            }
        }
        for (Position position2 : (List<Position>) cells) {
            Marking marking2 = this.board.board.tile(position2);
            if (marking2 instanceof Marking) {
                int i2 = position2.x;
                float x2 = Constants.columnX(i2);
                float y2 = Constants.rowY(i2, position2.y);
                marking2.getClass();
                Intrinsics.checkNotNullParameter(canvasRenderer, "canvas");
                Mark mark = marking2.mark;
                if (mark != null) {
                    canvasRenderer.fillPath(x2, y2, mark.value);
                }
                if (marking2.selected) {
                    canvasRenderer.strokePath(-2130706433, 4.0f, 8.0f, 2.0f, x2, y2);
                }
            }
        }
        Position position3 = this.pieceStore.highlighted;
        if (position3 != null) {
            int i3 = position3.x;
            canvasRenderer.fillPath(Constants.columnX(i3), Constants.rowY(i3, position3.y), 1224736767);
        }
        Piece piece = this.controller.board.selectedFigure;
        if (piece != null) {
            GameController gameController = this.board;
            // The selected figure is expected to have a position.
            float x3 = Constants.columnX(piece.position.x);
            Position position4 = piece.position;
            float y3 = Constants.rowY(position4.x, position4.y);
            Progress progress = gameController.pathCache;
            progress.getClass();
            Intrinsics.checkNotNullParameter(canvasRenderer, "canvas");
            canvasRenderer.strokePath(-1, 6.0f, 16.0f, progress.value, x3, y3);
            // The dash phase steps 0, 3, ... 21 and then wraps to 0, an 8-frame cycle.
            // RenderThread keeps redrawing while a figure is selected, so this keeps moving.
            progress.value = (progress.value + 3.0f) % 24.0f;
        }
        // draw only the pieces that intersect the visible area
        for (Piece piece2 : (ArrayList<Piece>) this.controller.stage.entities) {
            FloatRect floatRect4 = piece2.bounds;
            float f8 = floatRect2.x;
            float f9 = floatRect4.x;
            // The overlap test is strict, so a piece that only touches an edge is not drawn.
            if (f8 < floatRect4.width + f9 && f9 < f8 + floatRect2.width) {
                float f10 = floatRect2.y;
                float f11 = floatRect4.y;
                if (f10 < floatRect4.height + f11 && f11 < f10 + floatRect2.height) {
                    piece2.draw(canvasRenderer);
                }
            }
        }
    }

    @Override // android.view.SurfaceHolder.Callback
    public final void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i2, int i3) {
        FloatRect floatRect = this.surfaceSize;
        // Only a real size change triggers a relayout.
        if (floatRect.width == i2 && floatRect.height == i3) {
            return;
        }
        floatRect.width = i2;
        floatRect.height = i3;
        updateLayout();
    }

    @Override // android.view.SurfaceHolder.Callback
    public final void surfaceCreated(SurfaceHolder surfaceHolder) {
        // The surface is marked ready even when no thread is started. A thread is only created
        // once a holder exists and none is running.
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
                // Joining waits until the loop has exited, so no frame is drawn after destruction.
                // An interrupted join is ignored.
                renderThread.join();
            } catch (InterruptedException unused) {
            }
            this.renderThread = null;
        }
    }

    /**
     * For example, a base of 1000x300 on a 400x600 surface gives scaled 1000x600, offset (0,150)
     * and scroll (300,0). Scrolling is enabled because the content is wider than the surface.
     */
    public final void updateLayout() {
        this.scaledSize.width = Math.max(this.baseSize.width, this.surfaceSize.width);
        float max = Math.max(this.baseSize.height, this.surfaceSize.height);
        FloatRect floatRect = this.scaledSize;
        floatRect.height = max;
        FloatRect floatRect2 = this.surfaceSize;
        this.scrollable = floatRect.width > floatRect2.width || max > floatRect2.height;
        float max2 = Math.max((floatRect.width - this.baseSize.width) / 2.0f, 0.0f);
        float max3 = Math.max((this.scaledSize.height - this.baseSize.height) / 2.0f, 0.0f);
        Point point = this.offset;
        point.x = max2;
        point.y = max3;
        float f = (this.scaledSize.width - this.surfaceSize.width) / 2.0f;
        float f2 = (this.scaledSize.height - this.surfaceSize.height) / 2.0f;
        FloatRect floatRect3 = this.surfaceSize;
        floatRect3.x = 0.0f + f;
        floatRect3.y = 0.0f + f2;
        this.animProgress = 1.0625f;
        this.needsRedraw = true;
    }
}
