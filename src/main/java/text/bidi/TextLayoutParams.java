/*
 * Value object for text-layout settings: a TextPaint, a direction heuristic, a break strategy and
 * a hyphenation frequency. It is built from those four values or copied out of a platform
 * PrecomputedText.Params. equals and hashCode look at the paint's measurable attributes rather
 * than its identity, so separately created but matching paints compare equal. The direction
 * heuristic, by contrast, is compared by reference.
 */
package text.bidi;

import android.os.Build;
import android.os.LocaleList;
import android.text.PrecomputedText;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;

import compat.Equality;
import platform.TextApi;

import j$.util.Objects;

public final class TextLayoutParams {
    public final int breakStrategy;
    public final int hyphenationFrequency;
    public final TextDirectionHeuristic textDirection;
    public final TextPaint paint;

    /**
     * The paint is stored as given, so later changes to it change how this object compares and
     * hashes.
     */
    public TextLayoutParams(TextPaint textPaint, TextDirectionHeuristic textDirectionHeuristic, int strategy, int frequency) {
        this.paint = textPaint;
        this.textDirection = textDirectionHeuristic;
        this.breakStrategy = strategy;
        this.hyphenationFrequency = frequency;
        if (Build.VERSION.SDK_INT >= 29) {
            TextApi.buildParams(TextApi.paramsBuilder(textPaint).setBreakStrategy(strategy).setHyphenationFrequency(frequency).setTextDirection(textDirectionHeuristic));
        }
    }

    /**
     * Copies the four values out of the platform params; the paint is whatever the params return.
     */
    public TextLayoutParams(PrecomputedText.Params params) {
        this.paint = params.getTextPaint();
        this.textDirection = params.getTextDirection();
        this.breakStrategy = params.getBreakStrategy();
        this.hyphenationFrequency = params.getHyphenationFrequency();
    }

    @Override
    public boolean equals(Object obj) {
        boolean localesEqual;
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TextLayoutParams)) {
            return false;
        }
        TextLayoutParams textLayoutParams = (TextLayoutParams) obj;
        // Below API 23, break strategy and hyphenation frequency are not compared at all.
        if (Build.VERSION.SDK_INT < 23 || (this.breakStrategy == textLayoutParams.breakStrategy && this.hyphenationFrequency == textLayoutParams.hyphenationFrequency)) {
            TextPaint textPaint = this.paint;
            TextPaint textPaint2 = textLayoutParams.paint;
            // Font feature settings are compared null-safely through TextUtils.equals; font
            // variation settings, shown by toString, take no part in equality.
            if (textPaint.getTextSize() == textPaint2.getTextSize() && textPaint.getTextScaleX() == textPaint2.getTextScaleX() && textPaint.getTextSkewX() == textPaint2.getTextSkewX() && textPaint.getLetterSpacing() == textPaint2.getLetterSpacing() && TextUtils.equals(textPaint.getFontFeatureSettings(), textPaint2.getFontFeatureSettings()) && textPaint.getFlags() == textPaint2.getFlags() && textPaint.isElegantTextHeight() == textPaint2.isElegantTextHeight()) {
                // API 24 and later compare the whole LocaleList; earlier releases compare the
                // single Locale.
                if (Build.VERSION.SDK_INT >= 24) {
                    LocaleList textLocales = textPaint.getTextLocales();
                    localesEqual = Equality.areEqual(textPaint2.getTextLocales(), textLocales);
                } else {
                    localesEqual = textPaint.getTextLocale().equals(textPaint2.getTextLocale());
                }
                // The typeface is compared null-safely with equals, but the direction heuristic by
                // reference, so two distinct heuristic objects never match.
                return localesEqual && (textPaint.getTypeface() == null ? textPaint2.getTypeface() == null : textPaint.getTypeface().equals(textPaint2.getTypeface())) && this.textDirection == textLayoutParams.textDirection;
            }
            return false;
        }
        return false;
    }

    /**
     * Hashes a subset of the fields that equals uses, choosing LocaleList or the single Locale by
     * the same API 24 cutoff; Objects.hash accepts a null typeface.
     */
    @Override
    public int hashCode() {
        int hash;
        if (Build.VERSION.SDK_INT >= 24) {
            hash = Objects.hash(Float.valueOf(this.paint.getTextSize()), Float.valueOf(this.paint.getTextScaleX()), Float.valueOf(this.paint.getTextSkewX()), Float.valueOf(this.paint.getLetterSpacing()), Integer.valueOf(this.paint.getFlags()), this.paint.getTextLocales(), this.paint.getTypeface(), Boolean.valueOf(this.paint.isElegantTextHeight()), this.textDirection, Integer.valueOf(this.breakStrategy), Integer.valueOf(this.hyphenationFrequency));
        } else {
            hash = Objects.hash(Float.valueOf(this.paint.getTextSize()), Float.valueOf(this.paint.getTextScaleX()), Float.valueOf(this.paint.getTextSkewX()), Float.valueOf(this.paint.getLetterSpacing()), Integer.valueOf(this.paint.getFlags()), this.paint.getTextLocale(), this.paint.getTypeface(), Boolean.valueOf(this.paint.isElegantTextHeight()), this.textDirection, Integer.valueOf(this.breakStrategy), Integer.valueOf(this.hyphenationFrequency));
        }
        return hash;
    }

    /**
     * Lists the paint's attributes, with locales chosen by the API 24 cutoff and font variation
     * settings only on API 26 and later.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append("textSize=" + this.paint.getTextSize());
        sb.append(", textScaleX=" + this.paint.getTextScaleX());
        sb.append(", textSkewX=" + this.paint.getTextSkewX());
        sb.append(", letterSpacing=" + this.paint.getLetterSpacing());
        sb.append(", elegantTextHeight=" + this.paint.isElegantTextHeight());
        if (Build.VERSION.SDK_INT >= 24) {
            sb.append(", textLocale=" + this.paint.getTextLocales());
        } else {
            sb.append(", textLocale=" + this.paint.getTextLocale());
        }
        sb.append(", typeface=" + this.paint.getTypeface());
        if (Build.VERSION.SDK_INT >= 26) {
            sb.append(", variationSettings=" + this.paint.getFontVariationSettings());
        }
        sb.append(", textDir=" + this.textDirection);
        sb.append(", breakStrategy=" + this.breakStrategy);
        sb.append(", hyphenationFrequency=" + this.hyphenationFrequency);
        sb.append("}");
        return sb.toString();
    }
}
