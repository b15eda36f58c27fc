/*
 * Each test writes a tiny map as the saved campaign file, builds a SceneController and a
 * CampaignController on it, and continues that saved battle so the loader reads the map. start()
 * links controller, engine, loader and save writer and takes the game to state 7; humanTurn() then
 * steps to state 13, the human player's turn, after which tests call the rule methods directly and
 * check owners, gold levels, groups and figures. settle() polls hasActiveEntities() so animations
 * can finish before figures are checked. States are compared as plain numbers: 4 after loading, 7
 * after endTurn, 13 on the human turn, 14 after a recruit, 15 after a failed one, 18 and then 21
 * when the battle is won.
 */
package app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.SoundPool;

import org.robolectric.RuntimeEnvironment;

import app.battles.CampaignBattle;
import app.board.Position;
import app.figures.Piece;
import app.game.units.Banner;
import app.game.units.Castle;
import app.game.units.Footman;
import app.game.units.Knight;
import app.game.units.Master;
import app.game.units.Ruins;
import app.game.units.Swordsman;
import app.game.units.UnitBase;
import app.log.Logger;
import app.media.AssetLoader;
import app.media.PrefsStore;
import app.media.SoundPlayer;
import app.render.GameSurface;
import app.render.SceneController;
import app.sprites.SpriteFrame;
import app.types.ClassTypeHolder;
import app.types.EndTurnEvent;
import app.types.ProceedEvent;
import app.ui.ViewModelHolder;
import app.ui2.GameViewModel;
import board.Move;
import com.jalnera.hexkingdom.R;

import java.io.File;
import java.io.FileWriter;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules of a battle, on small maps read by the battle loader and driven through the
 * GameController the way the game screen and its render thread drive it.
 */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {

    private SceneController engine;
    private GameController game;

    /** tiles: rows separated by spaces; figures: the map's figure and tree elements. */
    private void start(String tiles, String figures) throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // The first row's length becomes the column count, so all rows must be the same length. In
        // the tests a 1 tile belongs to the first player, a 2 tile to the second and a 0 tile to
        // no one; "1122 1122" gives 4 columns, 2 rows and four tiles each.
        String[] rows = tiles.split(" ");
        // The file is overwritten on every start, so each test reads only its own map.
        try (FileWriter out = new FileWriter(new File(ctx.getFilesDir(), "save_campaign"))) {
            out.write("<battle name=\"Test\" columns=\"" + rows[0].length() + "\" rows=\"" + rows.length
                    + "\"><tiles>" + tiles + "</tiles><player mark=\"1\"/><player mark=\"2\"/>" + figures + "</battle>");
        }
        // Sound is turned off because, as SoundPlayerTest shows, an enabled player throws for
        // names it has no sound for.
        SoundPlayer sound = new SoundPlayer(new SoundPool.Builder().build());
        sound.enabled = false;
        // Each map pairs a resource name with its id: plurals, colours, a font, dimensions and a
        // drawable.
        AssetLoader loader = new AssetLoader(ctx, sound, new Logger(), map("coins", R.plurals.coins),
                map("gold", R.color.gold, "background", R.color.background), map("im_fell_great_primer_sc", R.font.im_fell_great_primer_sc),
                map("text_size", R.dimen.text_size, "text_padding", R.dimen.text_padding), map("background", R.drawable.background));
        engine = new SceneController(ctx, sound, loader, new PrefsStore(ctx.getSharedPreferences("test", 0)), new Logger(), new GameSurface(1));
        CampaignController campaign = new CampaignController(engine);
        campaign.store.load();
        // The saved campaign battle is continued, so the loader reads the file above.
        campaign.slots.campaignId = "test";
        campaign.begin(new CampaignBattle("test", "Test", 1, 1));
        game = campaign.activeGame;
        // Linked as the map fragment links them, started as the render thread starts a battle.
        engine.game = game;
        game.engine = engine;
        game.loader.engine = engine;
        game.loader.controller = game;
        game.saveWriter.engine = engine;
        game.saveWriter.controller = game;
        game.ui = new ViewModelHolder(new GameViewModel(campaign, engine));
        // Reading the map brings the game to state 4, and ending that turn brings it to 7 before
        // any test code runs.
        game.loader.update();
        assertEquals(4, game.state);
        game.endTurn();
        assertEquals(7, game.state);
    }

    /**
     * Takes key, value, key, value; an odd number of arguments fails with
     * ArrayIndexOutOfBoundsException on the last key.
     */
    private static HashMap map(Object... pairs) {
        HashMap m = new HashMap();
        for (int i = 0; i < pairs.length; i += 2) {
            m.put(pairs[i], pairs[i + 1]);
        }
        return m;
    }

    private Position at(int x, int y) {
        return game.board.position(x, y);
    }

    private Piece fig(int x, int y) {
        return game.getFigureAt(at(x, y));
    }

    private Schedule player(Mark mark) {
        return game.getPlayerState(mark);
    }

    /** The loader's "proceed" tap, then the frames up to the human's turn. */
    private void humanTurn() {
        // A proceed tap followed by two state steps; the assertion fails at once if the number of
        // steps to the human turn changes.
        game.onInput(new ProceedEvent());
        game.advanceState();
        game.advanceState();
        assertEquals(13, game.state);
    }

    /** Animation frames until every figure is idle. */
    private void settle() {
        // Bounded to 2000 polls so a figure that never settles ends the loop instead of hanging;
        // the loop itself never fails the test.
        for (int i = 0; i < 2000 && engine.hasActiveEntities(); i++) {
        }
    }

    private int tilesOf(Mark mark) {
        int n = 0;
        for (Object p : game.board.positions()) {
            // Calling equals on the mark rather than on the owner means tiles with no owner simply
            // do not count.
            if (mark.equals(game.getOwnerAt((Position) p))) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void recruitsAllFourTiersForTheirCost() throws Exception {
        // Kind 10 is a castle; this one starts with 100 gold.
        start("1112 1112 1112", "<figure kind=\"10\" x=\"1\" y=\"1\" level=\"100\"/><figure kind=\"10\" x=\"3\" y=\"1\"/>");
        humanTurn();
        Castle castle = (Castle) fig(1, 1);
        Class[] tiers = {Footman.class, Swordsman.class, Knight.class, Master.class};
        // Gold after each recruit shows the costs: footman 10 (100 to 90), swordsman 20 (to 70),
        // knight 30 (to 40) and master 40 (to 0); strengths are 1 to 4.
        int[] gold = {90, 70, 40, 0};
        for (int i = 0; i < 4; i++) {
            game.selectCastle(castle);
            game.onInput(new ClassTypeHolder(tiers[i]));
            assertEquals(14, game.state);
            assertEquals(gold[i], player(Mark.FIRST).getLevel(castle));
            UnitBase unit = (UnitBase) game.selectedFigure;
            assertSame(tiers[i], unit.getClass());
            assertEquals(i + 1, unit.getStrength());
            assertTrue(game.getDirection(castle.position, unit.position) != 7);
            // Each recruit belongs to the castle that paid for it.
            assertSame(castle, player(Mark.FIRST).getOwner(unit));
            // One step after a recruit returns to the human turn, so the next recruit starts from
            // state 13.
            game.advanceState();
            assertEquals(13, game.state);
        }
        // No gold left: the recruit fails.
        game.selectCastle(castle);
        game.onInput(new ClassTypeHolder(Footman.class));
        // A failed recruit gives state 15 and the castle's group still holds exactly the four
        // units bought above.
        assertEquals(15, game.state);
        assertEquals(4, player(Mark.FIRST).findGroup(castle).items.size());
    }

    @Test
    public void recruitNeedsAFreeTileNextToTheCastle() throws Exception {
        // The corner castle's free neighbouring tiles are filled by two footmen (kind 1), leaving
        // nowhere to place a recruit.
        start("112 112 112", "<figure kind=\"10\" x=\"0\" y=\"0\" level=\"50\"/><figure kind=\"1\" x=\"0\" y=\"1\"/><figure kind=\"1\" x=\"1\" y=\"0\"/><figure kind=\"10\" x=\"2\" y=\"1\"/>");
        humanTurn();
        game.selectCastle((Castle) fig(0, 0));
        game.onInput(new ClassTypeHolder(Footman.class));
        assertEquals(15, game.state);
        // A failed recruit costs nothing: the 50 gold stay.
        assertEquals(50, player(Mark.FIRST).getLevel((Castle) fig(0, 0)));
        // selectFigure(null) clears the selection that the failed recruit left.
        game.selectFigure(null);
        assertNull(game.selectedFigure);
    }

    @Test
    public void joinsAreOfferedUpToStrengthFour() throws Exception {
        // A knight (kind 3, strength 3) has a swordsman (kind 2) and a footman beside it; this
        // test only asks for move targets, so no turn is played.
        start("1112 1112 1112", "<figure kind=\"10\" x=\"0\" y=\"0\"/><figure kind=\"3\" x=\"1\" y=\"1\"/><figure kind=\"2\" x=\"2\" y=\"1\"/>"
                + "<figure kind=\"1\" x=\"1\" y=\"2\"/><figure kind=\"10\" x=\"3\" y=\"1\"/>");
        UnitBase knight = (UnitBase) fig(1, 1);
        boolean footman = false;
        boolean swordsman = false;
        // The third argument is the knight's strength, 3. A join with the footman gives 3 + 1 = 4
        // and is offered; with the swordsman it would give 5 and is not.
        for (Object m : game.collectMoveTargets(knight, knight.position, 3).joinMoves) {
            footman |= ((moves.JoinMove) m).target instanceof Footman;
            swordsman |= ((moves.JoinMove) m).target instanceof Swordsman;
        }
        assertTrue(footman);
        assertFalse(swordsman);
    }

    @Test
    public void movesOnlyInsideItsRegion() throws Exception {
        // The 2 column splits the first player's land into columns 0 to 2 and column 4, two
        // regions.
        start("11121 11121 11121", "<figure kind=\"10\" x=\"0\" y=\"0\"/><figure kind=\"1\" x=\"1\" y=\"1\"/><figure kind=\"10\" x=\"3\" y=\"1\"/>");
        humanTurn();
        UnitBase footman = (UnitBase) fig(1, 1);
        // An own tile of another region is out of reach.
        game.applyRegionMove(footman, Mark.FIRST, at(4, 1), null);
        assertSame(at(1, 1), footman.position);
        // A move inside the unit's own region places it but leaves hasMoved false, so the unit can
        // still act this turn.
        game.applyRegionMove(footman, Mark.FIRST, at(2, 2), null);
        assertSame(at(2, 2), footman.position);
        assertFalse(footman.hasMoved);
    }

    @Test
    public void capturesATileOnlyAboveItsDefence() throws Exception {
        start("1122 1122 1122", "<figure kind=\"10\" x=\"0\" y=\"1\"/><figure kind=\"1\" x=\"1\" y=\"0\"/><figure kind=\"2\" x=\"1\" y=\"1\"/>"
                + "<figure kind=\"10\" x=\"3\" y=\"1\"/><figure kind=\"1\" x=\"2\" y=\"0\"/>");
        humanTurn();
        Position target = at(2, 1);
        // Defended by a footman and a castle (1): blocked for a footman, open to a swordsman.
        UnitBase footman = (UnitBase) fig(1, 0);
        boolean blocked = false;
        // The footman's strength is 1, which is not above the tile's defence of 1, so the tile
        // shows up among blocked moves.
        for (Object m : game.collectMoveTargets(footman, footman.position, 1).blockedMoves) {
            blocked |= ((Move) m).secondStep == target;
        }
        assertTrue(blocked);
        UnitBase swordsman = (UnitBase) fig(1, 1);
        boolean open = false;
        // The swordsman's strength 2 is above that defence, so the same tile is a capture move.
        for (Object m : game.collectMoveTargets(swordsman, swordsman.position, 2).captureMoves) {
            open |= ((Move) m).secondStep == target;
        }
        assertTrue(open);
        game.applyCapture(swordsman, Mark.FIRST, target, null);
        assertEquals(Mark.FIRST, game.getOwnerAt(target));
        assertSame(target, swordsman.position);
        // Unlike a move inside its region, a capture uses up the unit's move.
        assertTrue(swordsman.hasMoved);
        // Each player started with six tiles; the captured tile moves one across, so the
        // capacities become 6 + 1 = 7 and 6 − 1 = 5.
        assertEquals(7, player(Mark.FIRST).findGroup((Castle) fig(0, 1)).capacity);
        assertEquals(5, player(Mark.SECOND).findGroup((Castle) fig(3, 1)).capacity);
    }

    @Test
    public void beatsOnlyAWeakerIdleUnit() throws Exception {
        start("1122 1122 1122", "<figure kind=\"10\" x=\"0\" y=\"1\"/><figure kind=\"1\" x=\"1\" y=\"0\"/><figure kind=\"2\" x=\"1\" y=\"1\"/>"
                + "<figure kind=\"10\" x=\"3\" y=\"1\"/><figure kind=\"1\" x=\"2\" y=\"1\"/>");
        humanTurn();
        settle();
        UnitBase enemy = (UnitBase) fig(2, 1);
        // A footman cannot beat a footman.
        game.applyCapture((UnitBase) fig(1, 0), Mark.FIRST, at(2, 1), enemy);
        assertEquals(Mark.SECOND, game.getOwnerAt(at(2, 1)));
        UnitBase swordsman = (UnitBase) fig(1, 1);
        game.applyCapture(swordsman, Mark.FIRST, at(2, 1), enemy);
        assertEquals(Mark.FIRST, game.getOwnerAt(at(2, 1)));
        // The beaten unit leaves its group at once, while it stays on the board until its
        // animation ends in settle().
        assertNull(player(Mark.SECOND).findGroupOf(enemy));
        settle();
        assertFalse(game.board.figures.contains(enemy));
        assertSame(swordsman, fig(2, 1));
        assertTrue(swordsman.isIdle());
    }

    @Test
    public void takesACastleWithItsBonusAndTheLoserGetsANewOne() throws Exception {
        start("11222 11222 11222", "<figure kind=\"10\" x=\"0\" y=\"1\"/><figure kind=\"2\" x=\"1\" y=\"1\"/><figure kind=\"10\" x=\"2\" y=\"1\" level=\"20\"/>");
        humanTurn();
        settle();
        Castle mine = (Castle) fig(0, 1);
        Castle theirs = (Castle) fig(2, 1);
        UnitBase swordsman = (UnitBase) fig(1, 1);
        // Passing the enemy castle as the target makes this a castle capture rather than a plain
        // tile capture.
        game.applyCapture(swordsman, Mark.FIRST, at(2, 1), theirs);
        // The capturing player's castle ends with 10 gold, the value the "+ 10 coins" banner
        // shows.
        assertEquals(10, player(Mark.FIRST).getLevel(mine));
        assertNull(player(Mark.SECOND).findGroup(theirs));
        // The loser keeps a group: collectOwners() gives a new castle, which starts with 10 gold,
        // not the 20 the old castle held.
        Castle replacement = player(Mark.SECOND).collectOwners().iterator().next();
        assertNotSame(theirs, replacement);
        assertEquals(10, player(Mark.SECOND).getLevel(replacement));
        boolean banner = false;
        for (Object p : game.board.figures) {
            banner |= p instanceof Banner;
        }
        assertTrue(banner);
        // The castle burns once the "+ 10 coins" banner is gone.
        settle();
        assertEquals(4, theirs.state);
        assertEquals(Mark.FIRST, game.getOwnerAt(at(2, 1)));
    }

    @Test
    public void joinsTwoUnitsIntoTheNextTier() throws Exception {
        start("1112 1112 1112", "<figure kind=\"10\" x=\"0\" y=\"0\"/><figure kind=\"1\" x=\"1\" y=\"1\"/><figure kind=\"1\" x=\"2\" y=\"1\"/><figure kind=\"10\" x=\"3\" y=\"1\"/>");
        humanTurn();
        settle();
        UnitBase left = (UnitBase) fig(1, 1);
        UnitBase right = (UnitBase) fig(2, 1);
        // Passing the other unit as the fourth argument makes this move a join; two footmen become
        // one swordsman.
        game.applyRegionMove(left, Mark.FIRST, at(2, 1), right);
        settle();
        Piece joined = fig(2, 1);
        assertTrue(joined instanceof Swordsman);
        assertFalse(game.board.figures.contains(left));
        assertFalse(game.board.figures.contains(right));
        // The joined unit belongs to the same castle's group as the two units it replaced.
        assertSame(player(Mark.FIRST).findGroup((Castle) fig(0, 0)), player(Mark.FIRST).findGroupOf((UnitBase) joined));
    }

    @Test
    public void aJoinThatCannotBeMadeLosesNoUnit() throws Exception {
        start("1112 1112 1112", "<figure kind=\"10\" x=\"0\" y=\"0\"/><figure kind=\"1\" x=\"1\" y=\"1\"/><figure kind=\"1\" x=\"2\" y=\"1\"/><figure kind=\"10\" x=\"3\" y=\"1\"/>");
        humanTurn();
        UnitBase left = (UnitBase) fig(1, 1);
        UnitBase right = (UnitBase) fig(2, 1);
        Castle castle = (Castle) fig(0, 0);
        Schedule me = player(Mark.FIRST);
        UnitBase product = new Swordsman(new SpriteFrame(1, 1, null));
        // A unit cannot be merged with itself; this is rejected before anything is changed.
        assertThrows(IllegalArgumentException.class, () -> me.merge(left, left, product));
        // land lost below what its units need
        me.setCapacity(castle, 1);
        // The merge fails after the capacity drop, and the checks below show both units still
        // belong to the castle and the product was never added.
        assertThrows(IllegalStateException.class, () -> me.merge(left, right, product));
        assertSame(castle, me.getOwner(left));
        assertSame(castle, me.getOwner(right));
        assertNull(me.findGroupOf(product));
    }

    @Test
    public void cutsATreeInItsRegion() throws Exception {
        start("1112 1112 1112", "<figure kind=\"10\" x=\"0\" y=\"0\"/><figure kind=\"1\" x=\"1\" y=\"1\"/><tree x=\"2\" y=\"1\"/><figure kind=\"10\" x=\"3\" y=\"1\"/>");
        humanTurn();
        settle();
        Ruins tree = (Ruins) fig(2, 1);
        assertTrue(tree.isActive());
        Group group = player(Mark.FIRST).findGroup((Castle) fig(0, 0));
        // One tree in the region reserves one place in the castle's group.
        assertEquals(1, group.reserved);
        UnitBase footman = (UnitBase) fig(1, 1);
        game.applyRegionMove(footman, Mark.FIRST, at(2, 1), tree);
        // The reservation is freed as soon as the footman moves onto the tree, before the cutting
        // animation has finished.
        assertEquals(0, group.reserved);
        settle();
        assertFalse(game.board.figures.contains(tree));
        assertSame(footman, fig(2, 1));
        assertTrue(footman.isIdle());
    }

    @Test
    public void roundPaysIncomeLessUpkeepAndBankruptUnitsBecomeTrees() throws Exception {
        start("1122 1122", "<figure kind=\"10\" x=\"0\" y=\"0\"/><figure kind=\"3\" x=\"1\" y=\"1\"/><figure kind=\"10\" x=\"3\" y=\"0\" level=\"5\"/><figure kind=\"1\" x=\"2\" y=\"1\"/>");
        Castle mine = (Castle) fig(0, 0);
        // The second castle starts with 5 gold: 5 + 4 tiles − 2 footman upkeep gives the 7 checked
        // below.
        Castle theirs = (Castle) fig(3, 0);
        UnitBase knight = (UnitBase) fig(1, 1);
        // The round is started straight from state 7, without a human turn.
        game.startNewRound();
        assertEquals(2, game.turnCount);
        assertEquals(11, game.state);
        // 4 tiles - 2 upkeep.
        assertEquals(7, player(Mark.SECOND).getLevel(theirs));
        // 4 tiles - 12 upkeep: bankrupt, the knight dies and a tree grows on its tile.
        assertEquals(0, player(Mark.FIRST).getLevel(mine));
        assertEquals(14, knight.state);
        boolean tree = false;
        for (Object p : game.board.figures) {
            tree |= p instanceof Ruins && ((Ruins) p).position == at(1, 1);
        }
        assertTrue(tree);
        // The tree that grew where the knight fell reserves one place in the group, as a tree does
        // in cutsATreeInItsRegion.
        assertEquals(1, player(Mark.FIRST).findGroup(mine).reserved);
    }

    @Test
    public void treesSpreadToFreeTiles() throws Exception {
        // Player one owns the fifteen tiles of the top three rows, with one tree among them;
        // player two owns the bottom row.
        start("11111 11111 11111 22222", "<figure kind=\"10\" x=\"0\" y=\"0\"/><tree x=\"3\" y=\"1\"/><figure kind=\"10\" x=\"4\" y=\"3\"/>");
        settle();
        int trees = 1;
        // Rounds repeat up to 100 times and stop at the first one that changes the count; the test
        // expects that change to be exactly one new tree, and fails if none grows in 100 rounds.
        for (int round = 0; round < 100 && trees == 1; round++) {
            game.startNewRound();
            trees = 0;
            for (Object p : game.board.figures) {
                trees += p instanceof Ruins ? 1 : 0;
            }
        }
        assertEquals(2, trees);
    }

    @Test
    public void computerPlayerRecruitsAndExpandsInItsTurn() throws Exception {
        // Each player starts with 10 gold and a 2 by 2 block of four tiles in opposite corners,
        // with unowned 0 tiles between them.
        start("1100 1100 0022 0022", "<figure kind=\"10\" x=\"0\" y=\"0\" level=\"10\"/><figure kind=\"10\" x=\"3\" y=\"3\" level=\"10\"/>");
        humanTurn();
        // Ending the human turn hands play to the computer, state 12.
        game.onInput(new EndTurnEvent());
        assertEquals(12, game.state);
        // Render-thread frames: the rules step only while no figure is animating.
        for (int i = 0; i < 5000 && !(game.state == 13 && game.turnCount == 2); i++) {
            if (!engine.hasActiveEntities()) {
                game.advanceState();
            }
        }
        assertEquals(13, game.state);
        assertEquals(2, game.turnCount);
        // The computer took at least one tile beyond the four it started with.
        assertTrue(tilesOf(Mark.SECOND) > 4);
        boolean unit = false;
        for (Object p : game.board.figures) {
            unit |= p instanceof UnitBase && Mark.SECOND.equals(game.getOwnerAt(((Piece) p).position));
        }
        assertTrue(unit);
    }

    @Test
    public void battleIsWonWhenTheLastEnemyCastleFalls() throws Exception {
        start("112 112", "<figure kind=\"10\" x=\"0\" y=\"0\"/><figure kind=\"2\" x=\"1\" y=\"1\"/><figure kind=\"10\" x=\"2\" y=\"1\"/>");
        humanTurn();
        settle();
        // The swordsman takes the only enemy castle.
        game.applyCapture((UnitBase) fig(1, 1), Mark.FIRST, at(2, 1), fig(2, 1));
        assertFalse(player(Mark.SECOND).hasGroups());
        // The win is seen at once as state 18; one more step gives 21, after which the game is no
        // longer in battle.
        assertEquals(18, game.state);
        game.advanceState();
        assertEquals(21, game.state);
        assertFalse(game.isInBattle());
    }
}
