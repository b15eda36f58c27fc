/*
 * Drives the real activity under Robolectric from its cover page to the main menu, then clicks
 * buttons and presses back, checking which fragment the page flipper shows and the text it
 * displays. Setup taps the cover and runs the main looper in 50 ms steps until the cover view
 * model's state becomes a MenuEvent, then keeps the CampaignController that view model built. The
 * click() and back() helpers always idle the looper for 500 ms afterwards, so fragment changes and
 * posted work finish before anything is asserted. Several tests seed the game through that
 * controller (begin, slots, activeGame) before navigating, so a page reads prepared data.
 */
package app.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.audio.SoundGate;
import app.battles.CampaignBattle;
import app.battles.ScenarioBattle;
import app.battles.SkirmishBattle;
import app.events.MenuEvent;
import app.info.InfoFragment;
import app.media.PrefsStore;
import app.model.Battle;
import app.model.CampaignController;
import app.model.Count;
import app.model.GameController;
import app.scenario.ScenarioFragment;
import app.scenario.ScenarioViewModel;
import app.summary.SummaryFragment;
import app.ui2.GameUiFragment;

import campaign.CampaignBattlesFragment;

import com.jalnera.hexkingdom.R;
import com.jalnera.hexkingdom.ui.activity.HexKingdomActivity;
import com.jalnera.hexkingdom.ui.custom.button.CustomBattleButton;

import cover.CoverFragment;

import game.DefaultState;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The screens the main menu opens: menu, info pages, scenario setup, campaign list, summary. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private HexKingdomActivity activity;
    private CampaignController game;

    @Before
    public void startOnTheMenu() {
        // Every media source is reported as 1000 ms long with no preparation delay, so the music
        // player can be given a source and prepared under the shadow player.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // setup() takes the activity through create, start, resume and visible, so the first page
        // is already attached.
        activity = Robolectric.buildActivity(HexKingdomActivity.class).setup().get();
        ((CoverFragment) page()).binding.root.performClick();
        // The limit is 30 s of wall-clock time, while each pass advances the looper's own clock by
        // 50 ms; a load that never posts a MenuEvent fails with "load timed out" instead of
        // hanging.
        long end = System.currentTimeMillis() + 30000;
        while (!(activity.coverViewModel.state.getValue() instanceof MenuEvent)) {
            assertTrue("load timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // One more idle after the MenuEvent lets the menu page be shown before page() is cast to
        // MainMenuFragment.
        idle();
        game = activity.coverViewModel.game;
    }

    // The game screens shown here are left before their load ends; the load counter is static,
    // so it is set back for the tests that follow.
    @After
    public void releaseTheLoadCounter() {
        // Decrements until idle, so however many increments the left game screens made are all
        // undone; if the gate is already idle nothing is changed.
        while (!SoundGate.gate.isIdleNow()) {
            SoundGate.gate.decrement();
        }
    }

    /**
     * Whatever fragment the flipper shows now; callers cast it to the page they expect, so a
     * ClassCastException means navigation went somewhere else.
     */
    private Fragment page() {
        return activity.binding.pageFlipper.currentFragment;
    }

    private void idle() {
        // Advances the looper's clock by 500 ms, running posted runnables and any delayed ones
        // that fall due in that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private void click(View view) {
        view.performClick();
        idle();
    }

    private void back() {
        // Goes through the dispatcher as the system back key would, so the callback the current
        // page registered handles it.
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
    }

    private MainMenuFragment menu() {
        return (MainMenuFragment) page();
    }

    private static String text(View view) {
        // Assumes the view is a TextView; buttons qualify because Button extends TextView.
        return ((TextView) view).getText().toString();
    }

    @Test
    public void menuButtonsOpenTheirPages() {
        assertEquals("Hex Kingdom", text(menu().binding.header.title));
        click(menu().binding.scenarioButton);
        assertTrue(page() instanceof ScenarioFragment);
        back();
        // menu() is looked up again after each back() instead of being held, so the click goes to
        // whatever menu page the flipper shows now.
        click(menu().binding.campaignButton);
        assertTrue(page() instanceof CampaignBattlesFragment);
        back();
        click(menu().binding.aboutButton);
        assertEquals("About", text(((InfoFragment) page()).binding.actionBar.title));
        // The About page is left through its own action-bar back button rather than the system
        // back, which must also return to the menu.
        click(((InfoFragment) page()).binding.actionBar.backButton);
        assertTrue(page() instanceof MainMenuFragment);
    }

    @Test
    public void soundButtonTurnsAllSoundOffAndIsKept() {
        MainMenuFragment menu = menu();
        assertEquals("Sound: on", text(menu.binding.soundButton));
        click(menu.binding.soundButton);
        MainMenuViewModel viewModel = menu.viewModel;
        // One click turns off all three players at once: interface sounds, engine sounds and
        // music.
        assertFalse(viewModel.uiSounds.enabled || viewModel.engineSounds.enabled || viewModel.musicPlayer.enabled);
        assertFalse(viewModel.musicPlayer.player.isPlaying());
        // The default true means this only passes if false was actually written under
        // "sound_enabled".
        assertFalse(viewModel.preferences.prefs.getBoolean("sound_enabled", true));
        assertEquals("Sound: off", text(menu.binding.soundButton));
    }

    @Test
    public void infoPageShowsItsTitleAndHtmlBody() {
        click(menu().binding.privacyButton);
        InfoFragment info = (InfoFragment) page();
        assertEquals("Privacy", text(info.binding.actionBar.title));
        String body = text(info.binding.privacyText);
        // The body must contain the sentence but no literal "<p>", showing the HTML was rendered
        // rather than shown as source; the body itself is the failure message.
        assertTrue(body, body.contains("The game keeps its settings") && !body.contains("<p>"));
    }

    @Test
    public void scenarioOptionCyclesIsKeptAndDropsTheSavedScenario() {
        // Beginning a scenario battle saves it, which is why the setup page first offers
        // "Continue" instead of "Start".
        game.begin(new ScenarioBattle((Battle) game.slots.battles.get(0), Count.FEW, Count.FEW, Count.FEW));
        click(menu().binding.scenarioButton);
        ScenarioFragment scenario = (ScenarioFragment) page();
        assertEquals("Castles: few", text(scenario.binding.castlesButton));
        assertEquals("Continue", text(scenario.binding.startButton));
        // Castles go from few to several to many over these two clicks and enemies from few to
        // several with one; the third castles click below wraps many back to few.
        click(scenario.binding.castlesButton);
        click(scenario.binding.castlesButton);
        click(scenario.binding.enemiesButton);
        assertEquals("Castles: many", text(scenario.binding.castlesButton));
        assertEquals("Enemies: several", text(scenario.binding.enemiesButton));
        assertEquals("Trees: few", text(scenario.binding.treesButton));
        // Changing any option drops the saved scenario id, and the start button goes back to
        // "Start".
        assertNull(game.slots.scenarioId);
        assertEquals("Start", text(scenario.binding.startButton));
        // A new ScenarioViewModel over the same "scenario" preferences reads the choices back,
        // proving they were stored and not only shown.
        PrefsStore prefs = new PrefsStore(activity.getSharedPreferences("scenario", Context.MODE_PRIVATE));
        ScenarioViewModel kept = new ScenarioViewModel(game, prefs);
        assertSame(Count.MANY, kept.state.castles);
        assertSame(Count.SEVERAL, kept.state.enemies);
        click(scenario.binding.castlesButton);
        assertEquals("Castles: few", text(scenario.binding.castlesButton));
    }

    @Test
    public void continueResumesTheSavedScenario() {
        game.begin(new ScenarioBattle((Battle) game.slots.battles.get(0), Count.FEW, Count.MANY, Count.FEW));
        // The game object is kept so the check below can tell a resumed game from a rebuilt one.
        GameController saved = game.activeGame;
        click(menu().binding.scenarioButton);
        ScenarioFragment scenario = (ScenarioFragment) page();
        assertEquals("Continue", text(scenario.binding.startButton));
        click(scenario.binding.startButton);
        // Continue resumes the exact saved object rather than starting the scenario again.
        assertSame(saved, game.activeGame);
        assertTrue(page() instanceof GameUiFragment);
    }

    @Test
    public void campaignListShowsTheBattlesAndAPickStartsOne() {
        click(menu().binding.campaignButton);
        CampaignBattlesFragment list = (CampaignBattlesFragment) page();
        assertEquals("Campaign", text(list.binding.header.title));
        RecyclerView recycler = list.binding.recycler;
        // At least two battles are needed so there is an open first row and a locked second row to
        // compare.
        assertTrue(game.slots.battles.size() >= 2);
        assertEquals(game.slots.battles.size(), recycler.getAdapter().getItemCount());
        CampaignBattle first = (CampaignBattle) game.slots.battles.get(0);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so this
        // relies on idle() having laid out the list.
        CustomBattleButton open = (CustomBattleButton) recycler.findViewHolderForAdapterPosition(0).itemView;
        CustomBattleButton locked = (CustomBattleButton) recycler.findViewHolderForAdapterPosition(1).itemView;
        assertTrue(open.isEnabled());
        assertEquals(first.battleName, text(open.binding.titleView));
        // An open row hides its status icon; the locked row below shows it and is disabled.
        assertEquals(View.GONE, open.binding.statusIcon.getVisibility());
        assertFalse(locked.isEnabled());
        assertEquals(View.VISIBLE, locked.binding.statusIcon.getVisibility());
        click(open);
        // Picking a row starts a DefaultState game on that battle and flips to the game screen.
        assertTrue(game.activeGame instanceof DefaultState);
        assertEquals(first, game.activeGame.battle);
        assertTrue(page() instanceof GameUiFragment);
    }

    @Test
    public void campaignRowsShowRankAndInProgressMarks() {
        CampaignBattle first = (CampaignBattle) game.slots.battles.get(0);
        ((PrefsStore) game.slots.store).prefs.edit().putInt(first.battleId, first.good).commit();
        game.slots.refresh();
        // Beginning the second battle puts it in progress; its row is then enabled, hides its
        // title and first rank icon, and its status icon shows the in-progress drawable.
        game.begin((Battle) game.slots.battles.get(1));
        click(menu().binding.campaignButton);
        RecyclerView recycler = ((CampaignBattlesFragment) page()).binding.recycler;
        CustomBattleButton won = (CustomBattleButton) recycler.findViewHolderForAdapterPosition(0).itemView;
        CustomBattleButton playing = (CustomBattleButton) recycler.findViewHolderForAdapterPosition(1).itemView;
        // getCreatedFromResId tells which drawable resource the icon was loaded from.
        assertEquals(R.drawable.ic_rank_won, shadowOf(won.binding.secondRankIcon.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_rank_lost, shadowOf(won.binding.thirdRankIcon.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, won.binding.statusIcon.getVisibility());
        assertTrue(playing.isEnabled());
        assertEquals(View.GONE, playing.binding.titleView.getVisibility());
        assertEquals(View.GONE, playing.binding.firstRankIcon.getVisibility());
        assertEquals(R.drawable.ic_battle_in_progress, shadowOf(playing.binding.statusIcon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void summaryShowsTheResultAndPlaysItsSound() {
        Battle battle = (Battle) game.slots.battles.get(0);
        game.begin(battle);
        // State 21 is the value a won battle reaches in GameRulesTest; with 7 turns the title
        // reads "Victory in 7 turns".
        game.activeGame.state = 21;
        game.activeGame.turnCount = 7;
        // The summary is flipped to directly, without playing the battle.
        activity.flipForward(new SummaryFragment());
        idle();
        SummaryFragment summary = (SummaryFragment) page();
        assertEquals(battle.battleName, text(summary.binding.layoutBattleName.title));
        assertEquals("Victory in 7 turns", text(summary.binding.summaryTitle));
        assertEquals("Conquer the next battle!", text(summary.binding.lblSubtitle));
        // The SoundPool shadow records each raw resource played, here the success sound.
        assertTrue(shadowOf(activity.soundPlayer.soundPool).wasResourcePlayed(R.raw.success));
    }

    @Test
    public void summaryShowsTheTutorialEndAndADefeat() {
        // A skirmish with the tutorial id hides the result title and shows the tutorial ending
        // text instead.
        game.begin(new SkirmishBattle("battle_demo_02", "Tutorial"));
        activity.flipForward(new SummaryFragment());
        idle();
        SummaryFragment summary = (SummaryFragment) page();
        assertEquals("Tutorial", text(summary.binding.layoutBattleName.title));
        assertEquals(View.GONE, summary.binding.summaryTitle.getVisibility());
        assertTrue(text(summary.binding.lblSubtitle).startsWith("You have finished the tutorial"));

        // Here the state is left as begin() set it and only the turn count is changed, so the
        // summary reports "Defeat after 5 turns" and plays the failure sound.
        game.begin((Battle) game.slots.battles.get(0));
        game.activeGame.turnCount = 5;
        activity.flipForward(new SummaryFragment());
        idle();
        summary = (SummaryFragment) page();
        assertEquals("Defeat after 5 turns", text(summary.binding.summaryTitle));
        assertEquals("Try this battle again.", text(summary.binding.lblSubtitle));
        assertTrue(shadowOf(activity.soundPlayer.soundPool).wasResourcePlayed(R.raw.failure));
    }
}
