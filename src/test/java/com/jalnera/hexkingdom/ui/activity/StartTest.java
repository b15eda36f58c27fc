package com.jalnera.hexkingdom.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import app.events.MenuEvent;
import app.menu.MainMenuFragment;

import com.jalnera.hexkingdom.R;

import cover.CoverFragment;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The app's start: cover, its load into the main menu, and back. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private HexKingdomActivity activity;

    @Before
    public void start() {
        // The host's part: media info for the music's data source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ActivityController<HexKingdomActivity> controller = Robolectric.buildActivity(HexKingdomActivity.class).setup();
        activity = controller.get();
    }

    private Fragment page() {
        return activity.binding.pageFlipper.getCurrentFragment();
    }

    // Taps the cover and waits for the load (on the IO dispatcher) and the flip.
    private void loadFromCover() {
        ((CoverFragment) page()).binding.root.performClick();
        long end = System.currentTimeMillis() + 30000;
        while (!(activity.coverViewModel.state.getValue() instanceof MenuEvent)) {
            assertTrue("load timed out: " + activity.coverViewModel.state.getValue(), System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void startsOnTheCoverWithItsSoundsLoaded() {
        assertTrue(page() instanceof CoverFragment);
        assertEquals(6, activity.analytics.soundIds.size());
        assertFalse(activity.musicPlayer.player.isPlaying());
    }

    @Test
    public void coverTapLoadsTheGameAndFlipsToTheMainMenu() {
        loadFromCover();
        assertTrue(page() instanceof MainMenuFragment);
        assertTrue(shadowOf(activity.analytics.soundPool).wasResourcePlayed(R.raw.cover_flip));
        // The game's sprites are in the store, and the cover page is gone after the flip.
        assertTrue(activity.coverViewModel.game.store.footmanSheet != null);
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void backFlipsToTheMenuAndLeavesFromIt() {
        loadFromCover();
        activity.flipForward(new Fragment());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        activity.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(page() instanceof MainMenuFragment);
        assertFalse(activity.isFinishing());
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
