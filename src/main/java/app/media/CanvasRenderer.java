package app.media;

import app.core.Constants;
import app.data.EventData;
import app.data.Payload;
import app.geom.FloatRect;
import app.sprite.SpriteFrame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.Map;

/**
 * Each slot holds drawing objects while rendering and event properties before build(), so a slot
 * must hold the form expected by whichever method reads it.
 */
public final class CanvasRenderer {
    // Each slot serves two roles: drawing state for the draw methods, and an
    // event property collected for build().
    public Object canvas;        // Canvas, or the transport name (String)
    public Object fillPaint;     // Paint, or an Integer
    public Object strokePaint;   // Paint, or the encoded payload
    public Object eventMillis;
    public Object uptimeMillis;
    public Object filledPath;    // Path, or the auto metadata map
    public Object dashedPath;    // Path, or an Integer
    public Object extraText;
    public Object srcRect;       // Rect, or a byte array
    public Object dstRect;       // RectF, or a byte array

    /**
     * Works only while filledPath holds the metadata map. It fails the cast if filledPath holds a
     * Path.
     */
    public void addAutoMetadata(String key, String value) {
        Map metadata = (Map) this.filledPath;
        if (metadata == null) {
            throw new IllegalStateException("Property \"autoMetadata\" has not been set");
        }
        metadata.put(key, value);
    }

    /**
     * Requires transportName, encodedPayload, eventMillis, uptimeMillis and autoMetadata. The
     * other slots may be null. A slot still holding a drawing object fails its cast here.
     */
    public EventData build() {
        String missing;
        if ((String) canvas == null) {
            missing = " transportName";
        } else {
            missing = "";
        }
        if ((Payload) strokePaint == null) {
            missing = missing.concat(" encodedPayload");
        }
        if ((Long) eventMillis == null) {
            missing = missing + " eventMillis";
        }
        if ((Long) uptimeMillis == null) {
            missing = missing + " uptimeMillis";
        }
        if ((Map) filledPath == null) {
            missing = missing + " autoMetadata";
        }
        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:".concat(missing));
        }
        return new EventData((String) canvas, (Integer) fillPaint, (Payload) strokePaint, (Long) eventMillis,
                (Long) uptimeMillis, (Map) filledPath, (Integer) dashedPath, (String) extraText,
                (byte[]) srcRect, (byte[]) dstRect);
    }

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
        strokePaint.setStrokeWidth(strokeWidthDP * Constants.DP);

        float[] scaledIntervals = {dashWidthDP * Constants.DP, 8.0F * Constants.DP};

        // Dash length is caller-set and the gap is fixed at 8 dp. With Constants.DP at 2 and a
        // dash of 4 dp, the intervals are {8, 16} pixels.
        strokePaint.setPathEffect(new DashPathEffect(scaledIntervals, phaseDP * Constants.DP));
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
        // scaled by DP.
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
        // Reuses the two rects to avoid allocating on every draw. x, y, w, h become left, top,
        // right, bottom, so x=10 and w=20 give right=30.
        srcRect.set(srcX, srcY, srcX + srcW, srcY + srcH);
        dstRect.set(rect.x, rect.y, rect.x + rect.w, rect.y + rect.h);
        ((Canvas) canvas).drawBitmap((Bitmap) sprite.bitmap, srcRect, dstRect, null);
    }

    /**
     * Applies no save or restore, so the offset stays on the canvas until the caller undoes it.
     */
    public void translate2(float x, float y) {
        ((Canvas) canvas).translate(x, y);
    }
}
