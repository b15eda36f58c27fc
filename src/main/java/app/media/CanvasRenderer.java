/*
 * Every draw method casts the canvas, paint, path and rect slots from Object, so the owner must
 * fill the ones a method uses before calling it. fillPath and strokePath move to (x, y) and draw
 * one shared path there between save and restore. drawSprite copies a source region into a
 * destination rectangle, and drawLabel centres text on a box.
 */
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
 * Draws the map: the slots hold the canvas, paints, hex paths and rectangles that the draw methods
 * share.
 */
public final class CanvasRenderer {
    public Object canvas;
    public Object fillPaint;
    public Object strokePaint;
    public Object filledPath;
    public Object dashedPath;
    public Object srcRect;
    public Object dstRect;
    // the Banner's text paint, its box paint and the measured text
    public Paint labelPaint;
    public Paint plainPaint;
    public Rect labelBounds;

    public void fillPath(float x, float y, int color) {
        // Colour 0 is fully transparent ARGB and would show nothing, so the draw is skipped.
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
        strokePaint.setStrokeWidth(strokeWidthDP * Constants.DP);

        // A dash followed by an 8 dp gap: with DP 2 and dashWidthDP 4, this gives 8 px dashes and
        // 16 px gaps, shifted along the path by phaseDP.
        float[] scaledIntervals = {dashWidthDP * Constants.DP, 8.0F * Constants.DP};

        strokePaint.setPathEffect(new DashPathEffect(scaledIntervals, phaseDP * Constants.DP));
        canvas.drawPath((Path) dashedPath, strokePaint);
        // Cleared so that later strokes with this paint are solid again.
        strokePaint.setPathEffect(null);
        canvas.restore();
    }

    public void drawBitmapScaled(SpriteFrame sprite, float x, float y) {
        Canvas canvas = (Canvas) this.canvas;
        canvas.save();
        canvas.translate(x, y);
        // Scaling after the translate keeps the origin at (x, y) and draws the bitmap at DP times
        // its pixel size, so a 32 px bitmap at DP 2 covers 64 px.
        canvas.scale(Constants.DP, Constants.DP);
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
        // sprite.rect holds x, y, width and height, but Rect wants right and bottom, so x 16 with
        // w 16 gives 16..32; the shared rects are reused on each call.
        srcRect.set(srcX, srcY, srcX + srcW, srcY + srcH);
        dstRect.set(rect.x, rect.y, rect.x + rect.width, rect.y + rect.height);
        ((Canvas) canvas).drawBitmap((Bitmap) sprite.bitmap, srcRect, dstRect, null);
    }

    /**
     * Nothing here undoes this, so the offset applies to every later draw on this canvas.
     */
    public void translate(float x, float y) {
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
        // For example, text 40 px wide with padding 6 gives halfWidth 26, which makes a 52 px wide
        // box.
        float halfWidth = labelBounds.width() / 2.0f + padding;
        float halfHeight = labelBounds.height() / 2.0f + padding;
        Paint plainPaint = this.plainPaint;
        plainPaint.setColor(backgroundColor);
        ((Canvas) canvas).drawRect(x - halfWidth, y - halfHeight, x + halfWidth, y + halfHeight, plainPaint);
        // Subtracting the centre of the measured bounds puts the text's centre, not its baseline
        // start, at (x, y).
        labelPaint.setColor(textColor);
        ((Canvas) canvas).drawText(text, x - labelBounds.exactCenterX(), y - labelBounds.exactCenterY(), labelPaint);
    }
}
