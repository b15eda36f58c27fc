/*
 * A container that swaps the fragment it shows. replaceFragment adds the new fragment into this
 * view's id, records it as current, and once the transaction commits passes the new fragment, the
 * previous one and the manager to a FlipOrScheduleTask.
 */
package com.jalnera.hexkingdom.ui.custom.fragment;

import tasks.FlipOrScheduleTask;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.Objects;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public final class FragmentPageFlipper extends FrameLayout {
    public Fragment currentFragment;

    public static final int DEFAULT_VALUE = 0;

    public FragmentPageFlipper(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    // Requires a fragment to be shown already; the new one is added into this container.
    public final void replaceFragment(FragmentManager fragmentManager, Fragment fragment) {
        var previous = currentFragment;
        // Throws NullPointerException when nothing is current yet, so the first fragment must be
        // set through setCurrentFragment.
        Objects.requireNonNull(previous);

        // currentFragment changes before the transaction commits, so a later call already treats
        // the new fragment as the previous one.
        currentFragment = fragment;
        // add keeps the previous fragment in the container; commitAllowingStateLoss commits even
        // after state is saved, and such a commit can be lost if the host is later restored.
        fragmentManager.beginTransaction()
                .setReorderingAllowed(true)
                .add(getId(), fragment)
                .runOnCommit(new FlipOrScheduleTask(this, fragment, previous, fragmentManager, 0))
                .commitAllowingStateLoss();
    }

    public final Fragment getCurrentFragment() { return currentFragment; }
    public final void setCurrentFragment(Fragment fragment) { currentFragment = fragment; }
}
