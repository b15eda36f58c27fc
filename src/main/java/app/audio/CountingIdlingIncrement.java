/*
 * Two methods that each take a ticket from a shared atomic counter and read the system uptime only
 * for the caller that found the counter at zero.
 */
package app.audio;

import android.os.SystemClock;

import java.util.concurrent.atomic.AtomicInteger;

import timing.StartupTimer;

// CountingIdlingResource.increment(), as once inlined into HexKingdomActivity.showGame and
// DispatchingObserver's StartEvent branch, which now call SoundGate.gate.increment(). Kept out of
// the build, unmended.
final class CountingIdlingIncrement {
   /**
    * Casts StartupTimer.state.count to AtomicInteger, so any other runtime type in that field
    * throws ClassCastException.
    */
   void showGame() {
      // Only the first call, while the count is 0, reaches the uptime read. Every call still
      // increments the count.
      if (((AtomicInteger) StartupTimer.state.count).getAndIncrement() == 0) {
         SystemClock.uptimeMillis();
      }
   }

   /**
    * Reads SoundGate.gate's counter field, not StartupTimer's count, so this method and showGame
    * advance separate counters.
    */
   void onStartEvent() {
                    // Only the StartEvent that finds the counter at 0 goes on to read the uptime,
                    // and that reading is discarded. Every StartEvent still increments the
                    // counter.
                    if (((AtomicInteger) SoundGate.gate.counter).getAndIncrement() == 0) {
                        SystemClock.uptimeMillis();
                        return;
                    }
                    return;
   }
}
