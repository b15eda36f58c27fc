package com.jalnera.hexkingdom.ui.custom.fragment;

import tasks.FlipOrScheduleTask;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.Objects;

import app.animation.M_2;
import app.animation.a_2;
import app.animation.w_2;

public final class FragmentPageFlipper extends FrameLayout {
    public w_2 currentFragment;

    public static final int DEFAULT_VALUE = 0;

    public FragmentPageFlipper(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    // Requires a fragment to be shown already; the new one is added into this container.
    public final void replaceFragment(M_2 fragmentManager, w_2 fragment) {
        // If no fragment is shown this throws before currentFragment changes, so the field stays
        // as it was.
        var riddle = currentFragment;
        Objects.requireNonNull(riddle);

        // currentFragment points at the new fragment as soon as the transaction is built, before
        // it runs.
        currentFragment = fragment;
        var fragmentTransaction = new a_2(fragmentManager);
        fragmentTransaction.o = true;
        fragmentTransaction.e(getId(), fragment, null, 1);
        // The old fragment and the manager go to the task along with the new one.
        fragmentTransaction.h(false, new FlipOrScheduleTask(this, fragment, riddle, fragmentManager, 0));
        fragmentTransaction.d(true);
    }

    public final w_2 getCurrentFragment() { return currentFragment; }
    public final void setCurrentFragment(w_2 fragment) { currentFragment = fragment; }
}
