/*
 * Runnable that removes one fragment from the given manager in a transaction of its own.
 */
package tasks;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Ends a page flip by removing the page that is no longer shown: the one turned away (mode 0) or
 * the one the returning page now covers (mode 1).
 */
public final class FlipEndAction implements Runnable {
    public final FragmentManager fragmentManager;
    public final Fragment fragment;
    public final int mode;

    public FlipEndAction(FragmentManager fragmentManager, Fragment fragment, int mode) {
        this.fragmentManager = fragmentManager;
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void run() {
        // Both modes run the same removal. commitAllowingStateLoss lets it go through even after
        // the activity has saved its state, where commit would throw IllegalStateException.
        fragmentManager.beginTransaction().setReorderingAllowed(true).remove(fragment).commitAllowingStateLoss();
    }
}
