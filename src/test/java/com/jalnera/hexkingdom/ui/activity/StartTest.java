/*
 * Drives HexKingdomActivity under Robolectric from setup on the cover page, through a cover tap
 * whose load runs off the main thread, into the main menu, and then through back presses, a game
 * screen, recreation, lifecycle steps and a failed load. Each test reaches the menu through
 * loadFromCover, which polls the cover view model's state while idling the main looper, because
 * the load result only lands once posted main-thread work runs. Pages are read through page(),
 * which asks the page flipper for its current fragment. SoundGate.gate is shared by every test in
 * the process, so its idle state is recorded before each test and compared again at the end
 * instead of being assumed idle.
 */
package com.jalnera.hexkingdom.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;

import app.audio.SoundGate;
import app.events.MenuEvent;
import app.events.StopEvent;
import app.info.InfoFragment;
import app.menu.MainMenuFragment;
import app.model.CampaignController;

import com.jalnera.hexkingdom.R;
import com.jalnera.hexkingdom.ui.custom.button.CustomButton;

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
    /**
     * Kept so tests can step the lifecycle (pause, stop, start, destroy, recreate) on the same
     * activity.
     */
    private ActivityController<HexKingdomActivity> controller;
    /**
     * Must be read again from the controller after recreate, since the old instance is destroyed.
     */
    private HexKingdomActivity activity;
    // The counter is static: other tests' game screens may leave it busy.
    private boolean idleBefore;

    @Before
    public void start() {
        // The host's part: media info for the music's data source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // setup() runs create, start, postCreate, resume and visible, so the cover page and the
        // loaded sound ids already exist when a test body begins.
        controller = Robolectric.buildActivity(HexKingdomActivity.class).setup();
        activity = controller.get();
        // Compared with the gate after a load ends, so a test passes whether or not earlier tests
        // left the gate busy.
        idleBefore = SoundGate.gate.isIdleNow();
    }

    /**
     * The flipper's current fragment, not the fragment manager's list, decides which page the
     * tests see.
     */
    private Fragment page() {
        return activity.binding.pageFlipper.getCurrentFragment();
    }

    // Taps the cover and waits for the load (on the IO dispatcher) and the flip.
    private void loadFromCover() {
        ((CoverFragment) page()).binding.root.performClick();
        // Real time bounds the wait because the load runs on another thread and does not advance
        // with the looper's clock.
        long end = System.currentTimeMillis() + 30000;
        // The loop ends as soon as the state becomes a MenuEvent; each pass lets 50 ms of posted
        // main-thread work run, and the assertion fails with the last state once 30 seconds have
        // passed.
        while (!(activity.coverViewModel.state.getValue() instanceof MenuEvent)) {
            assertTrue("load timed out: " + activity.coverViewModel.state.getValue(), System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // Extra looper time after the MenuEvent lets the page change that follows it finish before
        // page() is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void startsOnTheCoverWithItsSoundsLoaded() {
        assertTrue(page() instanceof CoverFragment);
        // Six sound ids are expected right after setup, before any tap.
        assertEquals(6, activity.soundPlayer.soundIds.size());
        assertFalse(activity.musicPlayer.player.isPlaying());
    }

    @Test
    public void coverTapLoadsTheGameAndFlipsToTheMainMenu() {
        loadFromCover();
        assertTrue(page() instanceof MainMenuFragment);
        assertTrue(shadowOf(activity.soundPlayer.soundPool).wasResourcePlayed(R.raw.cover_flip));
        // The music starts with the menu, and the load no longer counts as busy.
        assertTrue(activity.musicPlayer.player.isPlaying());
        // The finished load must leave the gate exactly as it found it, neither still busy nor
        // released twice.
        assertEquals(idleBefore, SoundGate.gate.isIdleNow());
        // The game's sprites, sounds and campaign list are loaded, and the cover page is gone
        // after the flip.
        CampaignController game = activity.coverViewModel.game;
        assertTrue(game.store.footmanSheet != null);
        assertTrue(game.store.loader.soundPlayer.soundIds.containsKey("tree_falls"));
        assertFalse(game.slots.battles.isEmpty());
        // One fragment left means the cover was removed from the fragment manager, not just
        // hidden.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void backFlipsToTheMenuAndLeavesFromIt() {
        loadFromCover();
        ((MainMenuFragment) page()).binding.aboutButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(page() instanceof InfoFragment);
        // The first back press leaves the info page for the menu, and the activity stays open.
        activity.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(page() instanceof MainMenuFragment);
        assertFalse(activity.isFinishing());
        // From the menu, back finishes the activity; isFinishing turns true at once, so no looper
        // idling is needed before checking it.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void musicPlaysAgainBackFromTheGameScreen() {
        loadFromCover();
        ((MainMenuFragment) page()).binding.tutorialButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Opening the game screen stops the music; the back press then has to start it again.
        assertFalse(activity.musicPlayer.player.isPlaying());
        activity.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(page() instanceof MainMenuFragment);
        assertTrue(activity.musicPlayer.player.isPlaying());
    }

    @Test
    public void aRecreatedActivityShowsTheMainMenu() {
        loadFromCover();
        // recreate destroys and rebuilds the activity; the menu and playing music must come back
        // without another cover tap.
        controller.recreate();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(page() instanceof MainMenuFragment);
        assertTrue(activity.musicPlayer.player.isPlaying());
    }

    @Test
    public void failedLoadStaysOnTheCover() {
        // Without the background's resource id the sprite store cannot load.
        activity.coverViewModel.game.store.loader.drawableResources.clear();
        ((CoverFragment) page()).binding.root.performClick();
        // Unlike loadFromCover, this loop just stops at the deadline, and the assertion after it
        // reports the failure.
        long end = System.currentTimeMillis() + 30000;
        while (!(activity.coverViewModel.state.getValue() instanceof StopEvent) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(activity.coverViewModel.state.getValue() instanceof StopEvent);
        assertTrue(page() instanceof CoverFragment);
        // A failed load must also give the gate back, leaving it as it was before the tap.
        assertEquals(idleBefore, SoundGate.gate.isIdleNow());
    }

    @Test
    public void enabledButtonsClickWhenPressed() {
        loadFromCover();
        CustomButton button = activity.findViewById(R.id.soundButton);
        // Clears sounds played during the load, so only clicks from this test count.
        shadowOf(activity.soundPlayer.soundPool).clearPlayed();
        button.setEnabled(false);
        // A single ACTION_DOWN at (1, 1) with down and event time 0; with the button disabled it
        // must play no click.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertFalse(shadowOf(activity.soundPlayer.soundPool).wasResourcePlayed(R.raw.click));
        button.setEnabled(true);
        // The same down event on the enabled button must play the click sound.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertTrue(shadowOf(activity.soundPlayer.soundPool).wasResourcePlayed(R.raw.click));
    }

    @Test
    public void musicFollowsTheActivityOffTheCoverAndSoundsGoWithIt() {
        loadFromCover();
        // Pausing and stopping stops the music, and start alone, without resume, plays it again.
        controller.pause().stop();
        assertFalse(activity.musicPlayer.player.isPlaying());
        controller.start();
        assertTrue(activity.musicPlayer.player.isPlaying());
        // Destroying the activity empties the sound ids, releasing the loaded sounds.
        controller.pause().stop().destroy();
        assertTrue(activity.soundPlayer.soundIds.isEmpty());
    }
}
