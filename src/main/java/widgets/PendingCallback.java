/*
 * Runnable posted on a CustomAnimatedImageButton that adjusts rotationStep or continues the spin,
 * its action chosen by kind when it runs. Any kind other than 0, 1 or 2 calls spin.
 */
package widgets;

import com.jalnera.hexkingdom.ui.custom.button.CustomAnimatedImageButton;

/**
 * The spinning button's steps: 0 ends a reset, 1 starts a quarter turn, 2 ends one and queues the
 * next, 3 turns once.
 */
public final class PendingCallback implements Runnable {
    public final CustomAnimatedImageButton button;
    public final int kind;

    public PendingCallback(CustomAnimatedImageButton button, int kind) {
        this.button = button;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                button.rotationStep = 0;
                return;
            case 1:
                // Each kind 1 run adds one to rotationStep, and a later kind 0 run puts it back to
                // 0.
                button.rotationStep++;
                return;
            case 2:
                // Spinning goes on until setEnabled(false) drops the pending callback.
                if (button.pendingCallback != null) {
                    // The new kind 3 callback replaces the stored one, so clearing pendingCallback
                    // also drops it; it runs 250 ms later.
                    button.pendingCallback = new PendingCallback(button, 3);
                    button.postDelayed(button.pendingCallback, 250);
                }
                return;
            default:
                button.spin();
        }
    }
}
