/*
 * Orders the MaterialButtons of one toggle group first by field C (false before true), then by
 * isPressed (not pressed first), then by child index in the group.
 */
package custom.button;

import android.view.ViewGroup;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import java.util.Comparator;

public final class ButtonCheckedComparator implements Comparator {

  public final MaterialButtonToggleGroup toggleGroup;

  public ButtonCheckedComparator(final MaterialButtonToggleGroup toggleGroup) {
    this.toggleGroup = toggleGroup;
  }

  @Override
  public final int compare(final Object o1, final Object o2) {
    MaterialButton first = (MaterialButton) o1;
    MaterialButton second = (MaterialButton) o2;
    int result = Boolean.valueOf(first.C).compareTo(Boolean.valueOf(second.C));
    if (result == 0) {
      result = Boolean.valueOf(first.isPressed()).compareTo(Boolean.valueOf(second.isPressed()));
      if (result == 0) {
        ViewGroup group = toggleGroup;
        // Final tie-break: two buttons equal on C and pressed state at child indexes 2 and 0 sort
        // with index 0 first; a button outside the group gets index -1.
        result = Integer.valueOf(group.indexOfChild(first)).compareTo(Integer.valueOf(group.indexOfChild(second)));
      }
    }

    return result;
  }
}
