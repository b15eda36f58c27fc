/*
 * Wraps one typeface; Banner reads it to measure and draw its label.
 */
package app.graphics;

import android.graphics.Typeface;

/**
 * The typeface of a text figure.
 */
public final class TextStyle {

    public final Typeface typeface;

    public TextStyle(Typeface typeface) {
        this.typeface = typeface;
    }
}
