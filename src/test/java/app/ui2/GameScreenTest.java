/*
 * Drives the app under Robolectric from its cover through the main menu into the game screen, and
 * checks what that screen shows as battles are opened, played, restarted, won and lost. Each test
 * builds a fresh activity in start(), clicks the cover, waits for the menu and keeps the campaign
 * controller that every later helper reads the active game from. waitFor polls the main looper
 * until a condition holds. open() and play() walk a battle up to a given state, and tap() turns a
 * board cell into a touch on the map view. leave() destroys the map's surface so the battle's
 * thread stops before a test reads or sets the game's state directly.
 */
package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.drawable.StateListDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.battles.CampaignBattle;
import app.figures.Piece;
import app.game.units.Footman;
import app.menu.MainMenuFragment;
import app.model.CampaignController;
import app.media.PrefsStore;
import app.model.GameController;
import app.model.Mark;
import app.render.GameSurface;
import app.scene.Constants;
import app.summary.SummaryFragment;
import app.ui.BattlesFragment;
import app.ui.BattlesViewModel;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.jalnera.hexkingdom.Host;
import com.jalnera.engine.android.surfaceview.SurfaceViewEngineFragment;
import com.jalnera.hexkingdom.R;
import com.jalnera.hexkingdom.ui.activity.HexKingdomActivity;
import com.jalnera.hexkingdom.ui.game.HintFragment;
import com.jalnera.hexkingdom.ui.game.LoaderFragment;
import com.jalnera.hexkingdom.ui.game.RecruitFragment;

import cover.CoverFragment;
import game.GameState;
import game.ScenarioGeneratedState;
import game.Progress;
import game.TutorialState;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The game screen, from the app's start: the cover's load, then a battle opened as the menu and lists open it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Host.AssetSounds.class, Host.MapSurface.class})
public class GameScreenTest {
    // Built fresh for each test in start(); every page is read from its page flipper.
    private HexKingdomActivity activity;
    // Unset until start() has seen the menu, which is why waitFor's failure message checks it for
    // null.
    private CampaignController campaign;

    @Before
    public void start() {
        // Must run before the activity is built, so MediaPlayer already has media info for every
        // data source the app opens.
        Host.start();
        activity = Robolectric.buildActivity(HexKingdomActivity.class).setup().get();
        ((CoverFragment) page()).binding.root.performClick();
        waitFor(() -> page() instanceof MainMenuFragment);
        // Read only once the menu shows; the tests use it both to begin battles and, through
        // game(), to reach the active one.
        campaign = activity.coverViewModel.game;
    }

    @After
    public void stopTheBattleThread() {
        // Runs even when a test fails midway, so no surface or battle thread carries over into the
        // next test.
        Host.stop();
    }

    // Tests cast this to the page they expect, so being on the wrong page fails with a
    // ClassCastException rather than a wrong assert.
    private Fragment page() {
        return activity.binding.pageFlipper.getCurrentFragment();
    }

    private GameUiFragment screen() {
        return (GameUiFragment) page();
    }

    // Finds one of the game screen's child panels by its container id; it goes through screen(),
    // so it only works while the game screen shows.
    private Fragment panel(int id) {
        return screen().getChildFragmentManager().findFragmentById(id);
    }

    private GameController game() {
        return campaign.activeGame;
    }

    // Checks the condition, and while it is false advances the main looper's clock by 50 ms
    // between checks; it fails after 20 seconds of wall time, not looper time.
    private void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            // The message adds the active game's state, turn and selected figure, but only when
            // both the campaign and a game exist to read them from.
            assertTrue("timed out" + (campaign == null || game() == null ? "" : " in state " + game().state
                    + ", turn " + game().turnCount + ", selected " + game().selectedFigure), System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // One more idle after the condition holds, so work posted right after the change also runs
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Opens the game screen; the battle loads behind the loader once the map has its surface. */
    private void open(Runnable pick) {
        // pick must leave the campaign with an active game, since the second wait reads its state
        // and would throw on a null game.
        pick.run();
        waitFor(() -> page() instanceof GameUiFragment);
        waitFor(() -> game().state == 7);
    }

    /** The app leaves the screen: the map's surface is destroyed, which stops the battle's thread. */
    private void leave() {
        // Host.stop also marks each surface as left, so no layout pass creates a new one while the
        // test inspects or changes the game.
        Host.stop();
        // Drains the main looper so whatever was posted around the surface's end runs before the
        // test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void openCampaignBattle() {
        open(() -> {
            // Begins the first battle in the campaign's slot list directly and then shows the game
            // screen, without going through the battles list.
            campaign.begin((CampaignBattle) campaign.slots.battles.get(0));
            activity.showGame();
        });
    }

    /** Opens a campaign battle and taps the loader's button once it is offered. */
    private void play() {
        openCampaignBattle();
        // The loader's button stays disabled until the battle is ready; play() waits for it,
        // clicks it, then waits for state 13.
        LoaderFragment loader = (LoaderFragment) panel(R.id.fr_loader);
        waitFor(() -> loader.binding.button.isEnabled());
        loader.binding.button.performClick();
        waitFor(() -> game().state == 13);
    }

    private void tap(int x, int y) {
        // The map panel's gesture listener holds the view that receives touches, and its renderer
        // holds the surface's size, offset and animation state.
        SurfaceViewEngineFragment map = (SurfaceViewEngineFragment) panel(R.id.fr_map);
        View view = map.gestureListener.surfaceView;
        GameSurface surface = map.renderer;
        // As a user does, once the game takes taps and the map stands still.
        waitFor(() -> game().isHumanTurn() && !surface.isAnimationRunning());
        // Two quarter-widths across and half a height down from the values columnX and rowY give;
        // rowY takes the column as well as the row. Subtracting the surface size and adding its
        // offset puts the point in the view's pixels.
        float px = Constants.columnX(x) + 2.0f * Constants.quarterWidth - surface.surfaceSize.x + surface.offset.x;
        float py = Constants.rowY(x, y) + Constants.halfHeight - surface.surfaceSize.y + surface.offset.y;
        // Both events share one down time; the up is stamped 50 ms later, so the view sees a short
        // press at a single point.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, px, py, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, px, py, 0));
    }

    // Counts the active game's figures of the given type; isInstance makes subclasses count too.
    private int count(Class type) {
        int n = 0;
        for (Object figure : game().getAllFigures()) {
            n += type.isInstance(figure) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void tutorialCampaignBattleAndScenarioOpenTheGameScreen() {
        // A new scenario (none begun yet), then the tutorial and a campaign battle, each from its page.
        open(() -> {
            ((MainMenuFragment) page()).binding.scenarioButton.performClick();
            // The scenario button leaves the menu, and the click below needs the next page's view
            // to exist.
            waitFor(() -> !(page() instanceof MainMenuFragment));
            // Clicks the view with this id on the page the scenario button opened.
            page().requireView().findViewById(0x7f0901c0).performClick();
        });
        assertTrue(game() instanceof ScenarioGeneratedState);
        // The battle's thread is stopped before going back, and back returns to the menu for the
        // next path.
        leave();
        activity.getOnBackPressedDispatcher().onBackPressed();
        waitFor(() -> page() instanceof MainMenuFragment);

        open(() -> ((MainMenuFragment) page()).binding.tutorialButton.performClick());
        assertTrue(game() instanceof GameState);
        // The tutorial's loader title is the tutorial string, while a campaign battle's title,
        // checked below, is "Battle: " followed by its name.
        assertEquals(activity.getString(R.string.tutorial),
                ((LoaderFragment) panel(R.id.fr_loader)).binding.loaderLayout.loaderTitleText.getText().toString());
        leave();
        activity.getOnBackPressedDispatcher().onBackPressed();
        waitFor(() -> page() instanceof MainMenuFragment);

        open(() -> {
            ((MainMenuFragment) page()).binding.campaignButton.performClick();
            // binding is null until the fragment's view exists, and the list must have laid out at
            // least one row before a row can be clicked.
            waitFor(() -> page() instanceof BattlesFragment && ((BattlesFragment) page()).binding != null
                    && ((BattlesFragment) page()).binding.recycler.getChildCount() > 0);
            ((BattlesFragment) page()).binding.recycler.getChildAt(0).performClick();
        });
        // The first row of the list begins the very same battle object as the first slot.
        assertSame(campaign.slots.battles.get(0), game().battle);
        assertEquals("Battle: " + game().battle.battleName,
                ((LoaderFragment) panel(R.id.fr_loader)).binding.loaderLayout.loaderTitleText.getText().toString());
        leave();
    }

    @Test
    public void theLoaderButtonStartsPlay() {
        play();
        View loaderRoot = ((LoaderFragment) panel(R.id.fr_loader)).binding.root;
        // Once play starts, the loader's root is gone from the screen.
        waitFor(() -> loaderRoot.getVisibility() == View.GONE);
        // turn_of is formatted with the turn number and the "you" string; the info bar must show
        // exactly that text for turn 1.
        String turn1 = activity.getString(R.string.turn_of, 1, activity.getString(R.string.you));
        waitFor(() -> turn1.equals(screen().binding.infoBar.turnText.getText().toString()));
        assertTrue(screen().binding.hud.endTurnButton.root.isEnabled());
        FirebaseAnalytics analytics = screen().analytics;
        // level_start must be the last event the screen's analytics recorded, so nothing has been
        // logged after it by the time the turn text shows.
        assertEquals("level_start", analytics.events.get(analytics.events.size() - 1).name);
    }

    @Test
    public void aCastleTapOpensTheRecruitPanelAndARecruitAppears() {
        play();
        // Tapped at cell (1, 3), which the test's name calls the castle in the first campaign
        // battle; the recruit panel then opens.
        tap(1, 3);
        RecruitFragment recruit = (RecruitFragment) panel(R.id.frg_recruit);
        waitFor(() -> recruit.isVisible());
        // With 10 coins the footman can be recruited and the swordsman cannot.
        assertEquals("10 coins", recruit.binding.goldText.getText().toString());
        assertTrue(recruit.binding.footmanButton.isEnabled());
        assertTrue(!recruit.binding.swordsmanButton.isEnabled());
        // Each shows its state's image: the first of a selector is the disabled one, the last
        // the enabled one.
        StateListDrawable footman = (StateListDrawable) recruit.binding.footmanButton.getDrawable();
        StateListDrawable swordsman = (StateListDrawable) recruit.binding.swordsmanButton.getDrawable();
        // The footman's enabled image sits at index 2, its selector's last, and the swordsman's
        // disabled image at index 0.
        assertSame(footman.getStateDrawable(2), footman.getCurrent());
        assertSame(swordsman.getStateDrawable(0), swordsman.getCurrent());
        recruit.binding.footmanButton.performClick();
        waitFor(() -> game().selectedFigure instanceof Footman);
        // The thread stops before counting, so the figure list cannot change during the loop.
        leave();
        // The first campaign battle starts with a footman on each side.
        assertEquals(3, count(Footman.class));
    }

    @Test
    public void endTurnLetsTheComputerPlayersMove() {
        play();
        // A snapshot of the computer players' cells and figures taken before the turn ends,
        // compared only after leave() so the battle's thread cannot change it mid-read.
        Map<Object, Object> before = computerSide();
        screen().binding.hud.endTurnButton.root.performClick();
        // The computer players move, then the human's second turn shows.
        String turn2 = activity.getString(R.string.turn_of, 2, activity.getString(R.string.you));
        waitFor(() -> turn2.equals(screen().binding.infoBar.turnText.getText().toString()));
        leave();
        // Some cell changed its owner, or some figure moved, appeared or vanished.
        assertTrue(!before.equals(computerSide()));
    }

    /** The computer players' figures with their cells, and their land. */
    private Map<Object, Object> computerSide() {
        // One map holds two kinds of entry: each cell a computer player owns maps to its owner,
        // and each figure on such a cell maps to its cell, so equals() notices a change to either.
        Map<Object, Object> side = new HashMap<>();
        for (Object cell : game().board.positions()) {
            Mark owner = game().getOwnerAt((app.board.Position) cell);
            // Cells with no owner, NONE or FIRST are skipped; every other mark counts as a
            // computer player.
            if (owner != null && !Mark.NONE.equals(owner) && !Mark.FIRST.equals(owner)) {
                side.put(cell, owner);
                Piece figure = game().getFigureAt((app.board.Position) cell);
                if (figure != null) {
                    side.put(figure, cell);
                }
            }
        }
        return side;
    }

    @Test
    public void restartAfterTheHintAndExitToTheMenu() {
        play();
        // The restart button first asks for confirmation in the hint panel.
        screen().binding.hud.restartButton.performClick();
        HintFragment hint = (HintFragment) panel(R.id.fr_hint);
        waitFor(() -> hint.isVisible());
        assertEquals(activity.getString(R.string.restart_confirm), hint.binding.hintText.getText().toString());
        hint.binding.houseClockwise.performClick();
        // The battle starts again behind the loader, which comes back with its button.
        LoaderFragment loader = (LoaderFragment) panel(R.id.fr_loader);
        // The restart is done only when the loader is back, its button is enabled again and the
        // battle is at state 7.
        waitFor(() -> loader.isVisible() && loader.binding.button.isEnabled() && game().state == 7);
        // level_restart must be the second-to-last event, so exactly one event is logged after it.
        assertEquals("level_restart", screen().analytics.events.get(screen().analytics.events.size() - 2).name);

        leave();
        // The exit button still leads back to the main menu after the surface is gone.
        screen().binding.infoBar.exitButton.performClick();
        waitFor(() -> page() instanceof MainMenuFragment);
    }

    @Test
    public void aTutorialHintShowsAndIsDismissed() {
        open(() -> ((MainMenuFragment) page()).binding.tutorialButton.performClick());
        LoaderFragment loader = (LoaderFragment) panel(R.id.fr_loader);
        waitFor(() -> loader.binding.button.isEnabled());
        // In the tutorial, the loader's button leads to the first hint.
        loader.binding.button.performClick();
        HintFragment hint = (HintFragment) panel(R.id.fr_hint);
        waitFor(() -> hint.isVisible());
        assertEquals(activity.getString(R.string.tutorial_started), hint.binding.hintText.getText().toString());
        hint.binding.houseClockwise.performClick();
        // Dismissed: the next hint (the first turn) follows, shown once.
        waitFor(() -> activity.getString(R.string.tutorial_first_turn).equals(hint.binding.hintText.getText().toString()));
        // The tutorial's pending set no longer holds STARTED once that hint is dismissed.
        assertTrue(!((GameState) game()).pending.contains(TutorialState.STARTED));
    }

    @Test
    public void onceEveryUnitHasMovedTheTutorialSaysTheLandsTouchAndTheComputerMoves() {
        open(() -> ((MainMenuFragment) page()).binding.tutorialButton.performClick());
        LoaderFragment loader = (LoaderFragment) panel(R.id.fr_loader);
        waitFor(() -> loader.binding.button.isEnabled());
        loader.binding.button.performClick();
        HintFragment hint = (HintFragment) panel(R.id.fr_hint);
        // Each read waits for its hint and dismisses it, so these three have to come in this
        // order.
        read(hint, R.string.tutorial_started);
        read(hint, R.string.tutorial_first_turn);
        read(hint, R.string.tutorial_growing_tree);
        // The castle recruits a footman, which takes the cell below; the other footman cuts the tree.
        tap(1, 1);
        waitFor(() -> activity.getString(R.string.tutorial_castle).equals(hint.binding.hintText.getText().toString()));
        ((RecruitFragment) panel(R.id.frg_recruit)).binding.footmanButton.performClick();
        read(hint, R.string.tutorial_expand);
        tap(1, 3);
        // The new footman must stand on (1, 3) before the other footman is selected.
        waitFor(() -> game().getFigureAt(game().board.position(1, 3)) instanceof Footman);
        tap(2, 2);
        waitFor(() -> game().selectedFigure instanceof Footman);
        tap(2, 1);
        waitFor(() -> hint.isVisible());
        assertEquals(activity.getString(R.string.tutorial_unite), hint.binding.hintText.getText().toString());
        // End turn stays disabled while this hint is up.
        assertTrue(!screen().binding.hud.endTurnButton.root.isEnabled());
        // Read, it lets the computer move: no unit of yours is left to move.
        hint.binding.houseClockwise.performClick();
        String turn2 = activity.getString(R.string.turn_of, 2, activity.getString(R.string.you));
        // The turn counter reaching 2 for you shows the computer players have had their turn.
        waitFor(() -> turn2.equals(screen().binding.infoBar.turnText.getText().toString()));
    }

    // Waits until the hint panel shows exactly the given string, then dismisses it; a hint that
    // comes out of order makes waitFor time out.
    private void read(HintFragment hint, int text) {
        waitFor(() -> hint.isVisible() && activity.getString(text).equals(hint.binding.hintText.getText().toString()));
        hint.binding.houseClockwise.performClick();
    }

    @Test
    public void winningACampaignBattleReachesTheSummaryAndUnlocksTheNext() {
        openCampaignBattle();
        // The battle's thread is stopped first, so nothing races the states set by hand below.
        leave();
        GameController battle = game();
        // Nine turns is the value the next step must store under the battle's id.
        battle.turnCount = 9;
        battle.setState(18);
        // Set in this order, 18 and then 21 lead to the summary page.
        battle.setState(21);
        waitFor(() -> page() instanceof SummaryFragment);
        // Winning raises progress from 0 to 1; losing, in the last test, leaves it at 0.
        assertEquals(1, ((Progress) campaign.slots.progress).value);
        assertEquals(9, ((PrefsStore) campaign.slots.store).prefs.getInt(battle.battle.battleId, 0));
        // The finished battle is no longer in progress: its row shows the rank, and a pick
        // begins it anew.
        assertTrue(!new BattlesViewModel(campaign).isInProgress(battle.battle));
        campaign.begin(battle.battle);
        // Beginning the finished battle again starts the new game at state 1.
        assertEquals(1, game().state);
    }

    @Test
    public void aSlowerWinKeepsTheBestTurnCount() {
        openCampaignBattle();
        leave();
        GameController battle = game();
        SharedPreferences prefs = ((PrefsStore) campaign.slots.store).prefs;
        // A stored 5 beats a win in 9 turns, so setting state 18 must leave the 5 in place.
        prefs.edit().putInt(battle.battle.battleId, 5).apply();
        battle.turnCount = 9;
        battle.setState(18);
        assertEquals(5, prefs.getInt(battle.battle.battleId, 0));
    }

    @Test
    public void failuresShowTheirMessages() {
        play();
        leave();
        // A recruit with no free tile: a hint says so, and its button hides it.
        game().setState(15);
        HintFragment hint = (HintFragment) panel(R.id.fr_hint);
        waitFor(() -> hint.isVisible());
        assertEquals(activity.getString(R.string.recruit_failed), hint.binding.hintText.getText().toString());
        assertEquals(View.GONE, hint.binding.houseCounterclockwise.getVisibility());
        hint.binding.houseClockwise.performClick();
        waitFor(() -> !hint.isVisible());
        // A fault in a frame: the loader comes back with its message and no way forth.
        game().setState(23);
        LoaderFragment loader = (LoaderFragment) panel(R.id.fr_loader);
        waitFor(() -> loader.isVisible());
        assertEquals(activity.getString(R.string.loading), loader.binding.statusText.getText().toString());
        assertEquals(View.GONE, loader.binding.button.getVisibility());
    }

    @Test
    public void losingReachesTheSummary() {
        openCampaignBattle();
        leave();
        // States 19 then 22 reach the summary without raising progress.
        game().setState(19);
        game().setState(22);
        waitFor(() -> page() instanceof SummaryFragment);
        assertEquals(0, ((Progress) campaign.slots.progress).value);
    }
}
