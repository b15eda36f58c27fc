/*
 * Builds and maintains a MaterialButton's layered background from the shape, tint, stroke, ripple
 * and inset fields it holds. updateBackground creates fresh drawables, installs them through
 * setInternalBackground and keeps the outer drawable in layerDrawable. getStrokeDrawable and
 * getLayerShape reach back into that layer tree, so setShapeAppearance and updateTint can change
 * existing layers in place instead of rebuilding. adjustInsets rebuilds unless updatingAppearance
 * is set, and shifts the button's padding by the inset change.
 */
package custom.button;

import G2.v0_2;

import N.S_2;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;

import com.google.android.material.button.MaterialButton;

import java.util.WeakHashMap;

import k2.g_2;
import k2.k_2;
import k2.v_2;

public final class MaterialButtonHelper {
  public static final boolean isSupported = true;
  /**
   * True on API 22 and lower, where setShapeAppearance rebuilds the whole background instead of
   * updating layers.
   */
  public static final boolean isLegacyApi22 = Build.VERSION.SDK_INT <= 22;

  public k_2 shapeAppearance;

  public final MaterialButton button;

  public int insetBottom;
  public int insetLeft;
  public int insetRight;
  public int insetTop;

  public Drawable rippleDrawable;
  public LayerDrawable layerDrawable;

  public ColorStateList backgroundTint;

  public PorterDuff.Mode tintMode;

  public ColorStateList rippleColor;

  public ColorStateList strokeColor;

  public int strokeWidth;

  public int cornerRadius;

  public int elevation;

  public boolean toggled;

  /**
   * While set, adjustInsets and the API 22 path of setShapeAppearance skip the rebuild.
   */
  public boolean updatingAppearance = false;
  public boolean useBackgroundColorOverlay = false;

  public boolean checkable = false;

  public boolean enabled = true;

  public MaterialButtonHelper(final MaterialButton button, final k_2 shapeAppearance) {
    this.button = button;
    this.shapeAppearance = shapeAppearance;
  }

  public final v_2 getLayerShape() {
    // With isSupported, layerDrawable is the RippleDrawable with two layers, content and mask, so
    // index 1 is the g_2 mask. With more than two layers index 2 is used, which in the other
    // branch is the i2.b_2 ripple.
    if (layerDrawable != null && layerDrawable.getNumberOfLayers() > 1) {
      return (v_2) (layerDrawable.getNumberOfLayers() > 2 ? (Drawable) layerDrawable.getDrawable(2)
          : (Drawable) layerDrawable.getDrawable(1));
    }
    return null;
  }

  public final g_2 getStrokeDrawable(final boolean checked) {
    if (layerDrawable != null && layerDrawable.getNumberOfLayers() > 0) {
      // Layer 0 holds the InsetDrawable around the LayerDrawable [overlay, background]; checked
      // false picks index 1 (the background carrying strokeColor) and checked true picks index 0
      // (the overlay).
      return (g_2) (isSupported ?
              (LayerDrawable) ((InsetDrawable) layerDrawable.getDrawable(0)).getDrawable()
              : layerDrawable)
          .getDrawable(!checked ? 1 : 0);
    }
    return null;
  }

  public final void setShapeAppearance(final k_2 shapeAppearance) {
    this.shapeAppearance = shapeAppearance;
    if (isLegacyApi22 && !updatingAppearance) {
      WeakHashMap initialPaddings = S_2.a;

      // Padding is read before and restored after the rebuild, so a new background leaves the
      // button's padding as it was.
      int initialPaddingStart = button.getPaddingStart();
      int initialPaddingTop = button.getPaddingTop();
      int initialPaddingEnd = button.getPaddingEnd();
      int initialPaddingBottom = button.getPaddingBottom();

      updateBackground();

      button.setPaddingRelative(
          initialPaddingStart,
          initialPaddingTop,
          initialPaddingEnd,
          initialPaddingBottom);
    } else {
      if (getStrokeDrawable(false) != null) {
        getStrokeDrawable(false).setShapeAppearanceModel(shapeAppearance);
      }

      if (getStrokeDrawable(true) != null) {
        getStrokeDrawable(true).setShapeAppearanceModel(shapeAppearance);
      }

      if (getLayerShape() != null) {
        getLayerShape().setShapeAppearanceModel(shapeAppearance);
      }
    }
  }

  public final void adjustInsets(final int insetTop, final int insetBottom) {
    WeakHashMap initialPaddings = S_2.a;

    int buttonPadStart = button.getPaddingStart();
    int buttonPadTop = button.getPaddingTop();
    int buttonPadEnd = button.getPaddingEnd();
    int buttonPadBottom = button.getPaddingBottom();

    // Old insets are kept to compute the padding shift, and the fields are updated before the
    // rebuild so the new InsetDrawable uses them.
    int initialInsetTop = this.insetTop;
    int initialInsetBottom = this.insetBottom;

    this.insetBottom = insetBottom;
    this.insetTop = insetTop;

    if (!updatingAppearance) {
      updateBackground();
    }

    // Padding moves by the inset change: top padding 10 with insetTop going from 4 to 6 becomes
    // 12.
    button.setPaddingRelative(
        buttonPadStart, buttonPadTop + insetTop - initialInsetTop,
        buttonPadEnd,
        buttonPadBottom + insetBottom - initialInsetBottom);
  }

  public final void updateBackground() {
    g_2 background = new g_2(shapeAppearance);
    background.i(button.getContext());
    F.a_2.h(background, backgroundTint);

    if (tintMode != null) {
      F.a_2.i(background, tintMode);
    }

    // apply stroke width and stroke color
    background.o.k = strokeWidth;
    background.invalidateSelf();
    k2.f_2 backgroundState = background.o;
    // onStateChange runs only when a different ColorStateList reference is set.
    if (backgroundState.d != strokeColor) {
      backgroundState.d = strokeColor;
      background.onStateChange(background.getState());
    }

    g_2 overlay = new g_2(shapeAppearance);
    // setTint(0) applies the fully transparent color int; the overlay's stroke color is set below
    // from overlayColor, which is 0 unless useBackgroundColorOverlay is set.
    overlay.setTint(0);

    int overlayColor = !useBackgroundColorOverlay ? 0
        : v0_2.u(button, 2130903330);
    overlay.o.k = strokeWidth;
    overlay.invalidateSelf();
    ColorStateList overlayStroke = ColorStateList.valueOf(overlayColor);
    k2.f_2 overlayState = overlay.o;
    if (overlayState.d != overlayStroke) {
      overlayState.d = overlayStroke;
      overlay.onStateChange(overlay.getState());
    }

    Drawable internalBackground;
    if (isSupported) {
      g_2 rippleBackground = new g_2(shapeAppearance);
      // The field rippleDrawable holds this g_2, and this.rippleDrawable passes it as the ripple
      // mask below; the local RippleDrawable of the same name shadows it inside this block.
      rippleDrawable = rippleBackground;
      F.a_2.g(rippleBackground, -1);

      ColorStateList maskTint = i2.d_2.a(rippleColor);

      RippleDrawable rippleDrawable =
          new RippleDrawable(
              maskTint,
              new InsetDrawable(
                  new LayerDrawable(
                      new Drawable[] { overlay, background }), insetLeft, insetTop, insetRight,
                  insetBottom),
              this.rippleDrawable);

      internalBackground = rippleDrawable;
      // layerDrawable holds the RippleDrawable itself, which is why the getters unwrap layer 0 as
      // an InsetDrawable.
      this.layerDrawable = rippleDrawable;
    } else {
      g_2 backgroundInsetWrapper = new g_2(shapeAppearance);
      i2.a_2 rippleState = new i2.a_2();
      rippleState.a = backgroundInsetWrapper;
      rippleState.b = false;
      rippleDrawable = new i2.b_2(rippleState);
      F.a_2.h(rippleDrawable, i2.d_2.a(rippleColor));

      layerDrawable =
          new LayerDrawable(
              new Drawable[] { overlay, background, rippleDrawable });

      internalBackground = new InsetDrawable(layerDrawable, insetLeft, insetTop, insetRight,
          insetBottom);
    }

    button.setInternalBackground(internalBackground);

    // Elevation and the button's current drawable state are applied to the background layer only
    // after it is installed.
    g_2 strokeDrawable = getStrokeDrawable(false);
    if (strokeDrawable != null) {
      strokeDrawable.j(elevation);
      strokeDrawable.setState(button.getDrawableState());
    }
  }

  /**
   * Reapplies strokeWidth and strokeColor to the background layer, and the overlay stroke color to
   * the overlay, without rebuilding. Nothing changes before updateBackground has run, and the
   * overlay is touched only when the background layer exists.
   */
  public final void updateTint() {
    g_2 backgroundDrawable = getStrokeDrawable(false);
    g_2 backgroundInsetDrawable = getStrokeDrawable(true);
    if (backgroundDrawable != null) {
      backgroundDrawable.o.k = strokeWidth;
      backgroundDrawable.invalidateSelf();
      k2.f_2 backgroundState = backgroundDrawable.o;
      if (backgroundState.d != strokeColor) {
        backgroundState.d = strokeColor;
        backgroundDrawable.onStateChange(backgroundDrawable.getState());
      }
      if (backgroundInsetDrawable != null) {
        int overlayColor =
            !useBackgroundColorOverlay ? 0 : v0_2.u(button, 2130903330);
        backgroundInsetDrawable.o.k = strokeWidth;
        backgroundInsetDrawable.invalidateSelf();
        ColorStateList overlayStroke = ColorStateList.valueOf(overlayColor);
        k2.f_2 overlayState = backgroundInsetDrawable.o;
        if (overlayState.d != overlayStroke) {
          overlayState.d = overlayStroke;
          backgroundInsetDrawable.onStateChange(backgroundInsetDrawable.getState());
        }
      }
    }
  }
}
