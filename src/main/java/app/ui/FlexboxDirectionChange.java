/*
 * Changes a FlexboxLayoutManager's direction through its r field and u0.
 */
package app.ui;

import com.google.android.flexbox.FlexboxLayoutManager;

// Flexbox's FlexboxLayoutManager.setFlexDirection, as once inlined into BattlesFragment, which now
// calls it by name. Kept out of the build, unmended.
final class FlexboxDirectionChange {
  static void change(FlexboxLayoutManager layoutManager, int flexDirection) {
    // Comparing first means u0() runs only when the direction actually changes.
    if (layoutManager.r != flexDirection) {
      // The field is written before u0 runs, so u0 sees the new direction.
      layoutManager.r = flexDirection;
      layoutManager.u0();
    }
  }
}
