/*
 * A static holder for one shared idling counter named loading. Callers increment through the
 * public field and release through decrement.
 */
package app.audio;

import androidx.test.espresso.idling.CountingIdlingResource;

/** Counts the loads in flight (the cover's load, the game screen's start), for idling waits. */
public final class SoundGate {
    public static final CountingIdlingResource gate = new CountingIdlingResource("loading");

    private SoundGate() {
    }

    public static void decrement() {
        gate.decrement();
    }
}
