/*
 * Callback for the activity's back presses. It reads which page the flipper shows, then either
 * finishes the activity or flips back to a new main menu page.
 */
package pages;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;

import app.menu.MainMenuFragment;

import com.jalnera.hexkingdom.ui.activity.HexKingdomActivity;

import cover.CoverFragment;

/**
 * Back flips from any page to the main menu, the page every other one is opened from; from the
 * main menu or the cover it leaves the app.
 */
public final class BackPressHandler extends OnBackPressedCallback {
    public final HexKingdomActivity activity;

    public BackPressHandler(HexKingdomActivity activity) {
        // Passing true enables the callback from the start, so it handles every back press while
        // it is registered.
        super(true);
        this.activity = activity;
    }

    @Override
    public void handleOnBackPressed() {
        Fragment current = activity.binding.pageFlipper.getCurrentFragment();
        if (current instanceof MainMenuFragment || current instanceof CoverFragment) {
            activity.finish();
        } else {
            // A new MainMenuFragment is created on each press rather than reusing one.
            activity.flipBack(new MainMenuFragment());
            // The music, paused for the game screen, plays on the menu again while enabled.
            if (activity.musicPlayer.enabled) {
                activity.musicPlayer.player.start();
            }
        }
    }
}
