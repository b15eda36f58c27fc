package app.media;

import app.scene.Constants;
import app.geom.FloatRect;
import app.sprites.SpriteFrame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

/**
 * The map painter. The canvas is set by GameSurface for each frame; the paints, the two hexagon
 * paths and the scratch rects are made once by the map fragment.
 */
public final class CanvasRenderer {
    public Canvas canvas;
    public Paint fillPaint;
    public Paint strokePaint;
    public Paint labelPaint;
    public Paint plainPaint;
    public Path filledPath;      // the cell's hexagon
    public Path dashedPath;      // a smaller hexagon inside it, for outlines
    public Rect srcRect;
    public Rect labelBounds;
    public RectF dstRect;

    public void fillPath(float x, float y, int color) {
        // A color int of 0 is fully transparent, so the draw is skipped.
        if (color == 0) {
            return;
        }

        Canvas canvas = (Canvas) this.canvas;
        Paint fillPaint = (Paint) this.fillPaint;
        fillPaint.setColor(color);
        canvas.save();
        canvas.translate(x, y);
        canvas.drawPath((Path) filledPath, fillPaint);
        canvas.restore();
    }

    public void strokePath(int color, float strokeWidthDP, float dashWidthDP, float phaseDP, float x, float y) {
        if (color == 0) {
            return;
        }

        Canvas canvas = (Canvas) this.canvas;
        Paint strokePaint = (Paint) this.strokePaint;
        strokePaint.setColor(color);
        canvas.save();
        canvas.translate(x, y);
        strokePaint.setStrokeWidth(strokeWidthDP * Constants.scale);

        float[] scaledIntervals = {dashWidthDP * Constants.scale, 8.0F * Constants.scale};

        // Dash length is caller-set and the gap is fixed at 8 dp. With Constants.scale at 2 and a
        // dash of 4 dp, the intervals are {8, 16} pixels.
        strokePaint.setPathEffect(new DashPathEffect(scaledIntervals, phaseDP * Constants.scale));
        canvas.drawPath((Path) dashedPath, strokePaint);
        // The paint is shared, so clearing the effect keeps later strokes solid.
        strokePaint.setPathEffect(null);
        canvas.restore();
    }

    public void drawBitmapScaled(SpriteFrame sprite, float x, float y) {
        Canvas canvas = (Canvas) this.canvas;
        canvas.save();
        canvas.translate(x, y);
        // Scaling after the translate keeps x and y in pixels while the bitmap's own pixels are
        // scaled by the scale.
        canvas.scale(Constants.scale, Constants.scale);
        canvas.drawBitmap((Bitmap) sprite.bitmap, 0, 0, null);
        canvas.restore();
    }

    public void drawSprite(SpriteFrame sprite, FloatRect rect) {
        Rect srcRect = (Rect) this.srcRect;
        RectF dstRect = (RectF) this.dstRect;
        int srcX = sprite.rect.x;
        int srcY = sprite.rect.y;
        int srcW = sprite.rect.w;
        int srcH = sprite.rect.h;
        // Reuses the two rects to avoid allocating on every draw. x, y, w, h become left, top,
        // right, bottom, so x=10 and w=20 give right=30.
        srcRect.set(srcX, srcY, srcX + srcW, srcY + srcH);
        dstRect.set(rect.x, rect.y, rect.x + rect.width, rect.y + rect.height);
        ((Canvas) canvas).drawBitmap((Bitmap) sprite.bitmap, srcRect, dstRect, null);
    }

    /**
     * Applies no save or restore, so the offset stays on the canvas until the caller undoes it.
     */
    public void translate2(float x, float y) {
        ((Canvas) canvas).translate(x, y);
    }

    /**
     * Text on a filled box, centred on (x, y): the "+ N coins" banner.
     */
    public void drawLabel(String text, Typeface typeface, float textSize, float padding, int textColor, int backgroundColor, float x, float y) {
        Paint labelPaint = this.labelPaint;
        labelPaint.setTypeface(typeface);
        labelPaint.setTextSize(textSize);
        labelPaint.getTextBounds(text, 0, text.length(), labelBounds);
        float halfWidth = labelBounds.width() / 2.0f + padding;
        float halfHeight = labelBounds.height() / 2.0f + padding;
        Paint plainPaint = this.plainPaint;
        plainPaint.setColor(backgroundColor);
        canvas.drawRect(x - halfWidth, y - halfHeight, x + halfWidth, y + halfHeight, plainPaint);
        labelPaint.setColor(textColor);
        canvas.drawText(text, x - labelBounds.exactCenterX(), y - labelBounds.exactCenterY(), labelPaint);
    }
}
