/*
 * Routes each LiveData change to one receiver chosen by kind. Kind 0 handles Event values for a
 * HexKingdomActivity, and kind 1 handles Event values for an InfoFragment. Any other kind hands a
 * SummaryViewState to a SummaryFragment's render. The constructor checks nothing, so the caller
 * must pair kind and target correctly; a mismatch shows up as a ClassCastException on the first
 * change.
 */
package app.pages;

import android.os.SystemClock;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.audio.SoundGate;
import app.events.Event;
import app.events.MenuEvent;
import app.events.StartEvent;
import app.events.StopEvent;
import app.info.InfoFragment;
import app.menu.MainMenuFragment;
import app.summary.SummaryFragment;
import app.summary.SummaryViewState;
import app.media.MusicPlayer;

import com.jalnera.hexkingdom.R;
import com.jalnera.hexkingdom.ui.activity.HexKingdomActivity;
import com.jalnera.hexkingdom.ui.custom.fragment.FragmentPageFlipper;

import java.util.concurrent.atomic.AtomicInteger;

// One observer shared by several owners, chosen by kind
public final class DispatchingObserver implements Observer {

    public final int kind;
    public final Object target;

    public DispatchingObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object value) {
        switch (kind) {
            case 0:
                Event event = (Event) value;
                HexKingdomActivity activity = (HexKingdomActivity) target;
                // Throws NullPointerException when target is null, before any event is looked at.
                activity.getClass();
                if (event instanceof StartEvent) {
                    // StartEvent adds one to the SoundGate count, while StopEvent and a flip over
                    // an existing page each take one off.
                    SoundGate.gate.increment();
                    return;
                } else if (event instanceof MenuEvent) {
                    // A recreated activity skips the cover, and its load was counted off before:
                    // the main menu becomes its first page.
                    FragmentPageFlipper fragmentPageFlipper = activity.binding.pageFlipper;
                    if (fragmentPageFlipper.getCurrentFragment() == null) {
                        MainMenuFragment menu = new MainMenuFragment();
                        fragmentPageFlipper.setCurrentFragment(menu);
                        // commitNowAllowingStateLoss adds the menu synchronously even after state
                        // is saved. This path plays no sound, starts no music and leaves the count
                        // unchanged.
                        activity.getSupportFragmentManager().beginTransaction()
                                .setReorderingAllowed(true)
                                .add(fragmentPageFlipper.getId(), menu)
                                .commitNowAllowingStateLoss();
                        return;
                    }
                    SoundGate.decrement();
                    fragmentPageFlipper.replaceFragment(activity.getSupportFragmentManager(), new MainMenuFragment());
                    // Music is started only when the music player's enabled flag is set.
                    activity.soundPlayer.play("cover_flip");
                    MusicPlayer musicPlayer = activity.musicPlayer;
                    if (musicPlayer.enabled) {
                        musicPlayer.player.start();
                        return;
                    }
                    return;
                } else if (event instanceof StopEvent) {
                    SoundGate.decrement();
                    return;
                } else {
                    // Any other Event subtype is ignored.
                    return;
                }
            case 1:
                Event infoEvent = (Event) value;
                InfoFragment infoFragment = (InfoFragment) target;
                infoFragment.getClass();
                // Only StartEvent matters here: it sets the action bar title from a string
                // resource, and every other event is ignored.
                if (infoEvent instanceof StartEvent) {
                    TextView titleView = infoFragment.binding.actionBar.title;
                    titleView.setText(infoFragment.getString(R.string.info_mode_title));
                    return;
                }
                return;
            default:
                ((SummaryFragment) target).render((SummaryViewState) value);
                return;
        }
    }
}
