/*
 * Applies font-loading results to the CollapsingText held in owner.target and recalculates it when
 * the typeface takes effect; both callbacks do nothing once cancelled is true.
 */
package app.textappearance;

import app.collapsing.CollapsingText;

import app.fonts.FontCallback;

import app.provider.InstanceProvider;

import android.graphics.Typeface;

public final class FontLoadCallback extends FontCallback {
    public final InstanceProvider owner;
    /**
     * Checked by both callbacks; once it is true, later results are ignored.
     */
    public boolean cancelled = false;
    public final Typeface typeface;

    public FontLoadCallback(InstanceProvider owner, Typeface typeface) {
        super(0);
        this.typeface = typeface;
        this.owner = owner;
    }

    // On failure the fallback typeface is applied instead
    @Override
    public final void onFontRetrievalFailed(int i) {
        if (!this.cancelled) {
            InstanceProvider provider = this.owner;
            // owner.target must hold a CollapsingText, or this cast throws ClassCastException.
            CollapsingText collapsingText = (CollapsingText) provider.target;
            // recalculate(false) runs only when applyTypeface returns true.
            if (collapsingText.applyTypeface(this.typeface)) {
                collapsingText.recalculate(false);
            }
        }
    }

    @Override
    public final void onFontRetrieved(Typeface typeface, boolean z) {
        if (!this.cancelled) {
            InstanceProvider provider = this.owner;
            CollapsingText collapsingText = (CollapsingText) provider.target;
            if (collapsingText.applyTypeface(typeface)) {
                collapsingText.recalculate(false);
            }
        }
    }
}
