/*
 * Runnable that reposts itself on the button whose activated state it flips.
 */
package callbacks;

import com.jalnera.hexkingdom.ui.custom.button.CustomImageButton;

/** Blinks the button by toggling its activated state until a click or disabling removes it. */
public final class PendingButtonCallback implements Runnable {
    public final CustomImageButton button;

    public PendingButtonCallback(CustomImageButton button) {
        this.button = button;
    }

    @Override
    public void run() {
        button.setActivated(!button.isActivated());
        // Reposting every 500 ms gives one full on-off cycle per second, and since run always
        // reposts, only removing the callback from the button ends the loop.
        button.postDelayed(this, 500);
    }
}
