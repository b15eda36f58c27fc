/*
 * Adapter that applies a retrieved font to one TextPaint through
 * TextAppearance.applyTypefaceToPaint and then passes the result on to the wrapped callback;
 * failures are only forwarded, so the paint keeps what it had.
 */
package app.textappearance;

import app.fonts.FontCallback;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

public final class PaintFontCallback extends FontCallback {
    public final TextAppearance appearance;
    public final FontCallback callback;
    public final Context context;
    public final TextPaint paint;

    public PaintFontCallback(TextAppearance textAppearance, Context context, TextPaint textPaint, FontCallback fontCallback) {
        super(0);
        this.appearance = textAppearance;
        this.context = context;
        this.paint = textPaint;
        this.callback = fontCallback;
    }

    @Override
    public final void onFontRetrievalFailed(int i) {
        this.callback.onFontRetrievalFailed(i);
    }

    @Override
    public final void onFontRetrieved(Typeface typeface, boolean z) {
        TextAppearance textAppearance = this.appearance;
        // The paint is updated before forwarding, so the wrapped callback runs with the new
        // typeface already in place.
        textAppearance.applyTypefaceToPaint(this.context, this.paint, typeface);
        this.callback.onFontRetrieved(typeface, z);
    }
}
