/*
 * Runs battles end to end on a CampaignController whose asset loader gets only empty resource maps
 * and whose sprite store holds bitmap-free frames and sheets, so no art is needed. The start
 * helper begins a battle and then links a fresh SceneController, the game controller, its loader
 * and its save writer to each other before starting the loader and ending a turn. Tests check what
 * those starts produce: figures, owners, levels, ground tiles, scenario generation, the save
 * written on stop and read on the next start, restart on QuitEvent, and the campaign slot list.
 * One test's controllers share the same shared preferences and files directory, so a save written
 * by one start is seen by the next.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.battles.CampaignBattle;
import app.battles.ScenarioBattle;
import app.battles.SkirmishBattle;
import app.board.Board;
import app.board.Position;
import app.figures.Piece;
import app.game.units.Castle;
import app.game.units.Ruins;
import app.log.Logger;
import app.media.AssetLoader;
import app.media.PrefsStore;
import app.model.Battle;
import app.model.CampaignController;
import app.model.Count;
import app.model.GameController;
import app.model.Mark;
import app.model.Marking;
import app.render.GameSurface;
import app.render.SceneController;
import app.render.SpriteStore;
import app.saves.SaveSlots;
import app.sprites.SpriteFrame;
import app.sprites.SpriteSheet;
import app.types.QuitEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BattleSavesTest {

    /**
     * Base map for most tests, both played directly and as the map a ScenarioBattle generates
     * from.
     */
    private static final CampaignBattle VALLEY = new CampaignBattle("battle_01", "The Valley", 8, 14);

    private Context context;
    private PrefsStore prefs;
    private CampaignController game;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The same empty raw map fills all five map arguments, so the loader starts with no
        // entries in any of them.
        HashMap none = new HashMap();
        AssetLoader loader = new AssetLoader(context, null, new Logger(), none, none, none, none, none);
        // Mode 0 is Context.MODE_PRIVATE; the prefs are kept so tests can write keys that slots
        // and loads then read.
        prefs = new PrefsStore(context.getSharedPreferences("test", 0));
        game = new CampaignController(new SceneController(context, null, loader, prefs, new Logger(), new GameSurface(1)));
        // Bitmap-free sprites, so no art is needed.
        SpriteStore store = game.store;
        // Chained assignment makes the castle sprite and both icons one shared SpriteFrame;
        // groundFrame at the end is a separate object, so the identity checks against it tell
        // ground from castle art.
        store.castleSprite = store.castleRecruitIcon = store.castleDebtIcon = new SpriteFrame(1, 1, null);
        store.castleAnimation = store.treeSheet = new SpriteSheet();
        store.footmanSheet = store.swordsmanSheet = store.knightSheet = store.masterSheet = new SpriteSheet();
        store.groundFrame = new SpriteFrame(1, 1, null);
    }

    /**
     * Begins the battle and starts it the way the map fragment and the render thread do.
     */
    private GameController start(Battle battle) {
        // begin sets activeGame, which is the controller returned.
        game.begin(battle);
        GameController action = game.activeGame;
        // A second SceneController, apart from the one inside game, becomes this battle's engine.
        SceneController engine = new SceneController(context, null, game.store.loader, prefs, new Logger(), new GameSurface(1));
        engine.game = action;
        action.engine = engine;
        // The loader and save writer get both the engine and the controller before loader.onStart
        // runs, and endTurn comes after it, in the order the helper's comment names.
        action.loader.engine = action.saveWriter.engine = engine;
        action.loader.controller = action.saveWriter.controller = action;
        action.loader.onStart();
        action.endTurn();
        return action;
    }

    /**
     * Counts figures of the given class; a null owner counts all of them, otherwise the owner is
     * read from the tile at the figure's position, not from the figure. For the tutorial this
     * gives 2 castles for FIRST and 1 for SECOND.
     */
    private static int count(GameController action, Class type, Mark owner) {
        int n = 0;
        for (Object figure : action.getAllFigures()) {
            if (type.isInstance(figure) && (owner == null || owner.equals(action.getOwnerAt(((Piece) figure).position)))) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void campaignBattleAndTutorialLoadFromTheirMaps() {
        GameController campaign = start(VALLEY);
        assertEquals(7, campaign.state);
        assertEquals(2, campaign.playerStates.size());
        // The Valley's own map gives six figures, and the castle at (1, 3) starts at level 10 for
        // the first player.
        assertEquals(6, campaign.getAllFigures().size());
        Castle castle = (Castle) campaign.getFigureAt(campaign.board.position(1, 3));
        assertEquals(10, campaign.getPlayerState(Mark.FIRST).getLevel(castle));

        GameController tutorial = start(new SkirmishBattle("battle_demo_02", "Tutorial"));
        // A skirmish battle gets a GameState controller.
        assertTrue(tutorial instanceof GameState);
        assertEquals(7, tutorial.state);
        assertEquals(2, count(tutorial, Castle.class, Mark.FIRST));
        assertEquals(1, count(tutorial, Castle.class, Mark.SECOND));
    }

    @Test
    public void everyLandCellOfEveryMapHasItsGroundAndCanBeSeen() {
        for (Battle battle : new Battle[] {VALLEY, new CampaignBattle("battle_02", "", 0, 0),
                new CampaignBattle("battle_03", "", 0, 0), new SkirmishBattle("battle_demo_02", "")}) {
            // Each of the four maps is started fresh through the same helper.
            Board board = start(battle).board;
            for (int x = 0; x < board.columns; x++) {
                for (int y = 0; y < board.rows; y++) {
                    Marking tile = board.tiles[x][y];
                    // The map is sized from the cells' origins, so the last column and row hold no land.
                    assertTrue(battle.battleId, tile == null || x < board.columns - 1 && y < board.rows - 1);
                    // Identity, not equality: the first item on every land tile must be the very
                    // groundFrame object set up above.
                    assertTrue(tile == null || tile.items.get(0).value == game.store.groundFrame);
                }
            }
        }
    }

    @Test
    public void aNewScenarioNeverContinuesTheSavedOne() {
        GameController first = start(new ScenarioBattle(VALLEY, Count.FEW, Count.FEW, Count.FEW));
        // A turn count of 3 is saved on stop, so a 1 in the next start shows it was not read back.
        first.turnCount = 3;
        first.saveWriter.onStop();
        GameController next = start(new ScenarioBattle(VALLEY, Count.MANY, Count.FEW, Count.FEW));
        // Generated anew, not read from the first one's save.
        assertEquals(1, next.turnCount);
    }

    @Test
    public void scenarioIsGeneratedFromItsCounts() {
        GameController scenario = start(new ScenarioBattle(VALLEY, Count.FEW, Count.SEVERAL, Count.MANY));
        // Only one of the start helper's calls writes this scenario; four player states and 2 + 5
        // castles come from the three counts on the Valley.
        assertEquals(7, scenario.state);
        // The Valley has 51 tiles: the counts scale by 51 / 28.
        assertEquals(4, scenario.playerStates.size());
        assertEquals(2, count(scenario, Castle.class, Mark.FIRST));
        assertEquals(2 + 5, count(scenario, Castle.class, null));
        // The base map's own figures are not taken over.
        assertEquals(7, count(scenario, Ruins.class, null));
        // The generated scenario is on disk right after the start, without an onStop call.
        assertTrue(new File(context.getFilesDir(), "save_scenario_generated").exists());
    }

    @Test
    public void markPlacementEndsWhenNoPositionCanTakeTheMark() throws InterruptedException {
        GameController scenario = start(new ScenarioBattle(VALLEY, Count.FEW, Count.FEW, Count.FEW));
        // For a scenario the controller's loader is a MarkPlacementStep.
        MarkPlacementStep step = (MarkPlacementStep) scenario.loader;
        // a tile of the first player's, which borders its own land
        Position position = null;
        // The loop keeps the last position whose tile carries the first player's mark.
        for (Object p : scenario.board.positions()) {
            if (Mark.FIRST.equals(scenario.getTile((Position) p).mark)) {
                position = (Position) p;
            }
        }
        step.selected.clear();
        step.selected.add(position);
        // placeMark runs on a daemon thread with a 10 second join, so a placement that never ends
        // fails the test instead of hanging it, and the left-over thread cannot keep the JVM
        // alive.
        Thread placing = new Thread(() -> step.placeMark(Mark.FIRST));
        placing.setDaemon(true);
        placing.start();
        placing.join(10000);
        assertFalse(placing.isAlive());
        // The single selected position is still the only one after placement ends.
        assertEquals(1, step.selected.size());
    }

    @Test
    public void battleSavedWhenItStopsContinuesFromItsSave() {
        GameController first = start(VALLEY);
        Castle castle = (Castle) first.getFigureAt(first.board.position(1, 3));
        // Level 25, one removed figure and turn 3 are the changes the save must carry.
        first.getPlayerState(Mark.FIRST).setLevel(castle, 25);
        first.removeFigure(first.getFigureAt(first.board.position(4, 3)));
        first.turnCount = 3;
        first.saveWriter.onStop();
        // The state is changed only after the save is written, so the save is the one read next.
        first.setState(6);

        // The campaign list begins it again.
        GameController next = start(VALLEY);
        // The next start of the Valley reads the save: turn 3, five figures, nothing at (4, 3) and
        // the castle at level 25.
        assertEquals(7, next.state);
        assertEquals(3, next.turnCount);
        assertEquals(5, next.getAllFigures().size());
        assertNull(next.getFigureAt(next.board.position(4, 3)));
        castle = (Castle) next.getFigureAt(next.board.position(1, 3));
        assertEquals(25, next.getPlayerState(Mark.FIRST).getLevel(castle));
        // The castle's tile still has ground as its first item after loading from the save.
        assertTrue(next.board.tile(next.board.position(1, 3)).items.get(0).value == game.store.groundFrame);

        // The scenario screen's "continue" starts the same controller again, its map cleared.
        first.engine.clearAll();
        // After clearAll the same controller loads again from the save, giving 2 player states and
        // the 5 saved figures.
        first.loader.onStart();
        first.endTurn();
        assertEquals(7, first.state);
        assertEquals(2, first.playerStates.size());
        assertEquals(5, first.getAllFigures().size());
    }

    @Test
    public void continuingWithoutSaveFailsTheLoad() {
        // The prefs name battle_01 as the campaign to continue, but no save for it was written in
        // this test.
        prefs.prefs.edit().putString("campaign", "battle_01").apply();
        game.slots.refresh();
        // The load ends in state 5, not the 7 the successful starts reach.
        assertEquals(5, start(VALLEY).state);
    }

    @Test
    public void restartReloadsTheBattleOrTheGeneratedScenario() {
        GameController campaign = start(VALLEY);
        campaign.removeFigure(campaign.getFigureAt(campaign.board.position(4, 3)));
        // After state 2 and a QuitEvent, the campaign battle reloads its map: the removed figure
        // is back, six in all.
        campaign.setState(2);
        campaign.onInput(new QuitEvent());
        assertEquals(7, campaign.state);
        assertEquals(6, campaign.getAllFigures().size());

        GameController scenario = start(new ScenarioBattle(VALLEY, Count.FEW, Count.FEW, Count.FEW));
        HashSet before = new HashSet();
        for (Object figure : scenario.getAllFigures()) {
            before.add(((Piece) figure).position);
        }
        scenario.setState(2);
        scenario.onInput(new QuitEvent());
        HashSet after = new HashSet();
        for (Object figure : scenario.getAllFigures()) {
            after.add(((Piece) figure).position);
        }
        assertEquals(7, scenario.state);
        // The restarted scenario has its figures on the same positions, so it is reloaded, not
        // generated again.
        assertEquals(before, after);
    }

    @Test
    public void slotsListTheCampaignInOrderWithItsProgress() {
        // The prefs value 9 for battle_01 is what the slot list reads as that battle's progress.
        prefs.prefs.edit().putInt("battle_01", 9).apply();
        SaveSlots slots = game.slots;
        slots.refresh();
        // Three battles in order, battle_02 second; progress value 1, and ranks 3 and 1 for the
        // first two battles.
        assertEquals(3, slots.battles.size());
        assertEquals("battle_02", ((Battle) slots.battles.get(1)).battleId);
        assertEquals(1, ((Progress) slots.progress).value);
        assertEquals(3, slots.compRank((Battle) slots.battles.get(0)));
        assertEquals(1, slots.compRank((Battle) slots.battles.get(1)));
    }
}
