/*
 * Reads text-style attributes from a style resource and applies them to a TextPaint. The
 * constructor captures size, colors, style, font family, font resource and shadow. loadFont and
 * resolveTypeface produce a Typeface, fetchFont may load it asynchronously and report through a
 * FontCallback, and applyToPaint and applyTypefaceToPaint push everything onto the paint. font and
 * fontLoaded are shared state: once fontLoaded is true, loadFont returns the stored font and
 * fetchFont reports it without loading again.
 */
package app.textappearance;

import app.fonts.FontCallback;

import app.res.StyleableAttrs;

import app.resfont.FontResources;

import app.resutil.ColorResources;

import app.typeface.TypefaceAdjuster;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;

public final class TextAppearance {
    public final float letterSpacing;
    public final boolean hasLetterSpacing;
    public float textSize;
    public ColorStateList textColor;
    public final int fontFamily;
    public final int fontId;
    public final int textStyle;
    public Typeface font;
    public final String fontFamilyName;
    public boolean fontLoaded = false;
    public final float shadowDx;
    public final float shadowDy;
    public final float shadowRadius;
    public final ColorStateList shadowColor;

    public TextAppearance(Context context, int resId) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(resId, StyleableAttrs.attrsCaption);
        this.textSize = obtainStyledAttributes.getDimension(0, 0.0f);
        this.textColor = ColorResources.getColorStateList(context, obtainStyledAttributes, 3);
        ColorResources.getColorStateList(context, obtainStyledAttributes, 4);
        ColorResources.getColorStateList(context, obtainStyledAttributes, 5);
        this.textStyle = obtainStyledAttributes.getInt(2, 0);
        this.fontFamily = obtainStyledAttributes.getInt(1, 1);
        int i = 12;
        // fontId and fontFamilyName both come from index 12 when it has a value, otherwise from
        // index 10.
        if (!obtainStyledAttributes.hasValue(12)) {
            i = 10;
        }
        this.fontId = obtainStyledAttributes.getResourceId(i, 0);
        this.fontFamilyName = obtainStyledAttributes.getString(i);
        obtainStyledAttributes.getBoolean(14, false);
        this.shadowColor = ColorResources.getColorStateList(context, obtainStyledAttributes, 6);
        this.shadowDx = obtainStyledAttributes.getFloat(7, 0.0f);
        this.shadowDy = obtainStyledAttributes.getFloat(8, 0.0f);
        this.shadowRadius = obtainStyledAttributes.getFloat(9, 0.0f);
        // Each TypedArray is recycled before the next is obtained; letter spacing comes from a
        // second attribute set and is applied only when present.
        obtainStyledAttributes.recycle();
        TypedArray obtainStyledAttributes2 = context.obtainStyledAttributes(resId, StyleableAttrs.attrsChip);
        this.hasLetterSpacing = obtainStyledAttributes2.hasValue(0);
        this.letterSpacing = obtainStyledAttributes2.getFloat(0, 0.0f);
        obtainStyledAttributes2.recycle();
    }

    public final void resolveTypeface() {
        Typeface typeface = this.font;
        int i = this.textStyle;
        String name = this.fontFamilyName;
        // A family name is tried only when no font is set yet; for example, with no name and
        // fontFamily 3, the result is Typeface.MONOSPACE with textStyle applied.
        if (typeface == null && name != null) {
            this.font = Typeface.create(name, i);
        }
        if (this.font == null) {
            // fontFamily defaults to 1 in the constructor, so an unset attribute yields
            // sans-serif; values other than 1, 2 and 3 give Typeface.DEFAULT.
            int i2 = this.fontFamily;
            if (i2 != 1) {
                if (i2 != 2) {
                    if (i2 != 3) {
                        this.font = Typeface.DEFAULT;
                    } else {
                        this.font = Typeface.MONOSPACE;
                    }
                } else {
                    this.font = Typeface.SERIF;
                }
            } else {
                this.font = Typeface.SANS_SERIF;
            }
            this.font = Typeface.create(this.font, i);
        }
    }

    public final Typeface loadFont(Context context) {
        // Once any load attempt has finished, including a failed one that fell back, the stored
        // font is returned without touching the context.
        if (this.fontLoaded) {
            return this.font;
        }
        if (!context.isRestricted()) {
            try {
                int i = this.fontId;
                ThreadLocal threadLocal = FontResources.typedValueCache;
                Typeface create = null;
                if (!context.isRestricted()) {
                    // Synchronous load with no callback; a null result leaves font null for
                    // resolveTypeface below to fill.
                    create = FontResources.loadFont(context, i, new TypedValue(), 0, null, false, false);
                }
                this.font = create;
                if (create != null) {
                    this.font = Typeface.create(create, this.textStyle);
                }
            } catch (UnsupportedOperationException | Resources.NotFoundException unused) {
            } catch (Exception e) {
                Log.d("TextAppearance", "Error loading font " + this.fontFamilyName, e);
            }
        }
        resolveTypeface();
        this.fontLoaded = true;
        return this.font;
    }

    public final void fetchFont(Context context, FontCallback callback) {
        // A font resource that loads synchronously is taken at once; otherwise the fallback is
        // resolved first, so a typeface is in place while the real font loads.
        if (hasFontResource(context)) {
            loadFont(context);
        } else {
            resolveTypeface();
        }
        int id = this.fontId;
        // With no font resource there is nothing to fetch, so the callback fires synchronously
        // with the resolved font and true.
        if (id == 0) {
            this.fontLoaded = true;
        }
        if (this.fontLoaded) {
            callback.onFontRetrieved(this.font, true);
            return;
        }
        try {
            // Otherwise the load is asynchronous: TextAppearanceFontCallback stores the result and
            // sets fontLoaded when it arrives, and a restricted context fails through that same
            // callback with -4.
            TextAppearanceFontCallback cb = new TextAppearanceFontCallback(this, callback);
            ThreadLocal local = FontResources.typedValueCache;
            if (context.isRestricted()) {
                cb.failAsync(-4);
            } else {
                FontResources.loadFont(context, id, new TypedValue(), 0, cb, false, false);
            }
        } catch (Resources.NotFoundException e) {
            // Synchronous failures also set fontLoaded, so later calls reuse the fallback instead
            // of retrying.
            this.fontLoaded = true;
            callback.onFontRetrievalFailed(1);
        } catch (Exception e2) {
            Log.d("TextAppearance", "Error loading font " + this.fontFamilyName, e2);
            this.fontLoaded = true;
            callback.onFontRetrievalFailed(-3);
        }
    }

    public final boolean hasFontResource(Context context) {
        int id = this.fontId;
        Typeface typeface = null;
        if (id != 0) {
            ThreadLocal local = FontResources.typedValueCache;
            if (!context.isRestricted()) {
                // True only when fontId is nonzero, the context is unrestricted, and the load call
                // with its last flag set returns a typeface.
                typeface = FontResources.loadFont(context, id, new TypedValue(), 0, null, false, true);
            }
        }
        return typeface != null;
    }

    public final void applyToPaint(Context context, TextPaint textPaint, FontCallback callback) {
        applyFontToPaint(context, textPaint, callback);
        int i = -16777216;
        ColorStateList colorStateList = this.textColor;
        if (colorStateList != null) {
            // Colors follow the paint's current drawableState and fall back to the list's default
            // color; without a list, the text gets a fixed constant and the shadow gets 0.
            i = colorStateList.getColorForState(textPaint.drawableState, colorStateList.getDefaultColor());
        }
        textPaint.setColor(i);
        ColorStateList colorStateList2 = this.shadowColor;
        int i2 = 0;
        if (colorStateList2 != null) {
            i2 = colorStateList2.getColorForState(textPaint.drawableState, colorStateList2.getDefaultColor());
        }
        textPaint.setShadowLayer(this.shadowRadius, this.shadowDx, this.shadowDy, i2);
    }

    public final void applyFontToPaint(Context context, TextPaint textPaint, FontCallback callback) {
        // When the font is available synchronously it is applied and callback is never invoked;
        // otherwise the fallback is applied now, and PaintFontCallback applies the fetched font
        // again and notifies callback, which can happen at once if fetchFont answers
        // synchronously.
        if (hasFontResource(context)) {
            applyTypefaceToPaint(context, textPaint, loadFont(context));
            return;
        }
        resolveTypeface();
        applyTypefaceToPaint(context, textPaint, this.font);
        fetchFont(context, new PaintFontCallback(this, context, textPaint, callback));
    }

    public final void applyTypefaceToPaint(Context context, TextPaint textPaint, Typeface typeface) {
        // TypefaceAdjuster may return null, in which case the unadjusted typeface is kept.
        Typeface adjusted = TypefaceAdjuster.adjust(context.getResources().getConfiguration(), typeface);
        if (adjusted != null) {
            typeface = adjusted;
        }
        textPaint.setTypeface(typeface);
        // Emulate the requested style bits the typeface itself lacks
        int style = (~typeface.getStyle()) & this.textStyle;
        // For example, textStyle 3 with a bold typeface gives 3 & ~1 = 2, so there is no fake bold
        // but a -0.25 skew stands in for italic.
        textPaint.setFakeBoldText((style & 1) != 0);
        textPaint.setTextSkewX((style & 2) != 0 ? -0.25f : 0.0f);
        textPaint.setTextSize(this.textSize);
        if (this.hasLetterSpacing) {
            textPaint.setLetterSpacing(this.letterSpacing);
        }
    }
}
