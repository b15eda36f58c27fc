/*
 * Fills accessibility node info and events for one of four owners, chosen by kind: 0 a
 * MaterialButtonToggleGroup, 1 a datepicker l_2, 2 a CheckableImageButton, any other a
 * NavigationMenuItemView. Each branch of d first lets the delegate in a_3 initialise the node,
 * then adds its own fields.
 */
package custom.button;

import O.l_2;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.internal.NavigationMenuItemView;

public final class CheckableAccessibilityDelegate extends N.b_2 {
  public final int kind;
  public final Object owner;

  public CheckableAccessibilityDelegate(int kind , final Object owner) {
    super();
    this.kind = kind;
    this.owner = owner;
  }

  @Override
  public final void d(View host, final l_2 info) {
    View.AccessibilityDelegate delegate = this.a_3;
    AccessibilityNodeInfo nodeInfo;
    switch (kind) {
      case 0:
        nodeInfo = info.a;
        delegate.onInitializeAccessibilityNodeInfo(host, nodeInfo);
        int groupConstant = MaterialButtonToggleGroup.y;
        MaterialButtonToggleGroup group = (MaterialButtonToggleGroup) owner;
        group.getClass();
        // position of the host among the counted buttons of the group
        int index;
        // Counts the MaterialButton children before the host for which group.c returns true. For
        // example, children A (c true) and B (c false) followed by the host give column 1. The row
        // is 0 with spans of 1, and the selected flag comes from the host's C.
        if (host instanceof MaterialButton) {
          index = 0;
          for (int child = 0; child < group.getChildCount(); child++) {
            if (group.getChildAt(child) == host) {
              nodeInfo.setCollectionItemInfo(AccessibilityNodeInfo.CollectionItemInfo.obtain(0, 1, index, 1,
                  false, ((MaterialButton) host).C));
              return;
            }
            if (group.getChildAt(child) instanceof MaterialButton && group.c(child)) {
              index++;
            }
          }
        }
        // Reached when the host is not found among the children, giving column index -1.
        index = -1;
        nodeInfo.setCollectionItemInfo(AccessibilityNodeInfo.CollectionItemInfo.obtain(0, 1, index, 1, false,
            ((MaterialButton) host).C));
        return;
      case 1:
        nodeInfo = info.a;
        delegate.onInitializeAccessibilityNodeInfo(host, nodeInfo);
        com.google.android.material.datepicker.l_2 picker =
            (com.google.android.material.datepicker.l_2) owner;
        int visibility = picker.x0.getVisibility();
        // 0 is View.VISIBLE; the visibility of x0 picks which of two string resources is passed
        // through picker.n to info.j.
        boolean visible = visibility == 0;
        int hintRes;
        if (visible) {
          hintRes = 2131820720;
        } else {
          hintRes = 2131820718;
        }

        info.j(picker.n(hintRes));
        return;
      case 2:
        nodeInfo = info.a;
        delegate.onInitializeAccessibilityNodeInfo(host, nodeInfo);
        CheckableImageButton button = (CheckableImageButton) owner;
        // Checkable comes from the button's s and checked from its r, the same r that c copies
        // into events.
        nodeInfo.setCheckable(button.s);
        nodeInfo.setChecked(button.r);
        return;
      default:
        nodeInfo = info.a;
        delegate.onInitializeAccessibilityNodeInfo(host, nodeInfo);
        nodeInfo.setCheckable(((NavigationMenuItemView)owner).L);
        return;
    }
  }

  @Override
  public void c(View host, final AccessibilityEvent event) {
    // Only kind 2 adds to the event, setting its checked flag from the button's r after the
    // default handling; every other kind only runs the default.
    switch (kind) {
      case 2:
        super.c(host, event);
        CheckableImageButton target = (CheckableImageButton) owner;
        event.setChecked(target.r);
        break;
      default:
        super.c(host, event);
        return;
    }
  }
}
