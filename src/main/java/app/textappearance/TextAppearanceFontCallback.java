/*
 * Receives asynchronous font-load results for TextAppearance.fetchFont, records them on the
 * TextAppearance and forwards them to the caller's callback.
 */
package app.textappearance;

import app.fonts.FontCallback;

import app.resfont.FontResultCallback;

import android.graphics.Typeface;

public final class TextAppearanceFontCallback extends FontResultCallback {
    public final TextAppearance appearance;
    public final FontCallback callback;

    public TextAppearanceFontCallback(TextAppearance textAppearance, FontCallback fontCallback) {
        this.appearance = textAppearance;
        this.callback = fontCallback;
    }

    @Override
    public final void onFailed(int i) {
        this.appearance.fontLoaded = true;
        this.callback.onFontRetrievalFailed(i);
    }

    @Override
    public final void onLoaded(Typeface typeface) {
        TextAppearance textAppearance = this.appearance;
        // The loaded font gets textStyle applied and is stored, and fontLoaded is set before
        // forwarding, so later fetchFont calls reuse it; it is reported with false, whereas
        // fetchFont's immediate path passes true.
        textAppearance.font = Typeface.create(typeface, textAppearance.textStyle);
        this.appearance.fontLoaded = true;
        this.callback.onFontRetrieved(this.appearance.font, false);
    }
}
