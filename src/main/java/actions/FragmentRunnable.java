/*
 * Captures a fragment and a turn flag once, so each instance always does the same one of two
 * things. run reaches the end-turn button through the fragment's binding and HUD, so those must
 * already exist when it runs.
 */
package actions;

import app.ui2.GameUiFragment;

/**
 * Turns the HUD's end-turn button while the computer players move (true) and turns it back when
 * the human's turn starts (false).
 */
public final class FragmentRunnable implements Runnable {
    public final GameUiFragment fragment;
    public final boolean computerTurn;

    public FragmentRunnable(GameUiFragment fragment, boolean computerTurn) {
        this.fragment = fragment;
        this.computerTurn = computerTurn;
    }

    @Override
    public void run() {
        if (computerTurn) {
            fragment.binding.hud.endTurnButton.root.spin();
        } else {
            fragment.binding.hud.endTurnButton.root.resetRotation();
        }
    }
}
