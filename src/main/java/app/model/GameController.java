/*
 * Runs a hex-board territory game: player schedules own castle groups with a level, income,
 * reserve and tile capacity, and units move, merge or capture tiles to grow those regions. An
 * integer state drives the turn flow: setState stores it and notifies the UI, and isBattleState
 * and advanceState switch on Dirs.ordinalOf of it rather than on the raw value. Moves go through
 * applyRegionMove, for a unit's own region, or applyCapture, for foreign tiles, and both rebuild
 * regions with computeReachable and assignRegion. Figures live both in board.figures and in the
 * scene's stage list, and addFigure and removeFigure keep the two in step, so board, engine and ui
 * must be set before most methods run.
 */
package app.model;

import androidx.core.content.res.ResourcesCompat;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;

import app.figures.FigureFactory;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import app.figures.Effect;
import app.figures.Piece;
import app.figures.TilePredicate;
import app.engine.Actor;
import app.render.SceneController;
import app.board.Board;
import app.board.Neighbors;
import app.board.Position;
import board.Move;
import app.board.Reachable;
import app.input.Input;
import app.input.Reset;
import app.geom.FloatRect;
import app.graphics.TextStyle;
import app.sprites.SpriteFrame;
import app.sprites.SpriteSheet;
import app.actions.ActionSets;
import kotlin.random.Random;
import storage.StateHandler;
import app.render.SpriteStore;
import app.media.AssetLoader;
import app.media.CanvasRenderer;
import app.types.ClassTypeHolder;
import app.types.EndTurnEvent;
import app.types.QuitEvent;
import app.types.ProceedEvent;
import app.game.units.Banner;
import app.game.units.Barracks;
import app.game.units.Castle;
import app.game.units.Footman;
import app.game.units.Joiner;
import app.game.units.Knight;
import app.game.units.Master;
import app.game.units.Ruins;
import app.game.units.StaticSprite;
import app.game.units.Swordsman;
import app.game.units.UnitBase;
import ai.strategy.ExpansionPlayer;
import ai.strategy.TurnPlayer;
import app.ui.ViewModelHolder;
import moves.JoinMove;
import app.targets.FlagTarget;
import moves.AttackMove;
import app.events.Notifier;
import viewmodel.BaseViewModel;
import app.ui2.GameViewState;
import app.dirs.Dirs;

public abstract class GameController implements Effect {

    /**
     * The single placeholder figure shown on the board; setPendingFigure replaces any earlier one
     * and clearPendingFigure removes it from board and stage.
     */
    public StaticSprite pendingFigure;
    /**
     * Mark of the schedule whose turn it is, resolved by getActivePlayerState; null between rounds
     * and after a quit, which makes that lookup return null.
     */
    public Mark activePlayer;
    public final Step loader;
    public SceneController engine;
    public final StateHandler saveWriter;
    /**
     * Raw state code; changes should go through setState so the UI hears about them, since writing
     * the field directly sends no notification.
     */
    public int state;
    public Battle battle;
    public final FigureFactory factory;
    public final SpriteStore resources;
    /**
     * Schedules in turn order: advanceState picks the first one that still has groups and
     * unfinished work, and marks every schedule before the active one as done.
     */
    public final ArrayList playerStates;
    public final Progress dashPhase;
    public Board board;
    public Piece selectedFigure;
    public ViewModelHolder ui;
    /**
     * Round counter; starts at 1 in the constructor and rises once each time startNewRound
     * completes a round.
     */
    public int turnCount;

    /**
     * Only the injected helpers and the counters are set here; board, engine, ui and battle stay
     * null until assigned elsewhere, and methods that use them will fail before that.
     */
    public GameController(Step loader, StateHandler saveWriter, SpriteStore resources, FigureFactory factory) {
        this.turnCount = 1;
        this.playerStates = new ArrayList();
        this.dashPhase = new Progress();
        this.loader = loader;
        this.saveWriter = saveWriter;
        this.resources = resources;
        this.factory = factory;
    }

    /**
     * Being in battle needs both a battle set by setBattle and a state in the battle range.
     */
    public boolean isInBattle() {
        return this.battle != null && isBattleState();
    }

    /**
     * Pushes the castle group's level and income into the view state as the gold and income
     * values, then selects the castle. The view update is skipped when no ui is attached, but the
     * selection always happens.
     */
    public void selectCastle(Castle castle) {
        Mark owner = getOwnerAt(castle.position);
        Schedule pc = getPlayerState(owner);
        ViewModelHolder holder = this.ui;
        if (holder != null) {
            int gold = pc.getLevel(castle);
            int income = pc.getIncome(castle);
            BaseViewModel viewModel = holder.viewModel;
            viewModel.setState(GameViewState.copy((GameViewState) viewModel.state, 0, 0, null, false, false, gold, income, 63));
        }
        selectFigure(castle);
    }

    /**
     * True only when the active schedule is an ExpansionPlayer and the raw state is 13, 14 or 16;
     * no active player gives false, because instanceof is false for null.
     */
    public boolean isHumanTurn() {
        if (getActivePlayerState() instanceof ExpansionPlayer) {
            int state = this.state;
            if (state == 13 || state == 16 || state == 14) {
                return true;
            }
        }
        return false;
    }

    /**
     * Ordinals 5 through 16 count as battle states and 0 through 4 and 17 through 22 do not; any
     * other ordinal throws IncompatibleClassChangeError.
     */
    public final boolean isBattleState() {
        switch (Dirs.ordinalOf(this.state)) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
                return false;
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
                return true;
            default:
                throw new IncompatibleClassChangeError();
        }
    }

    public final void setState(int state) {
        // Equal values send nothing, so checkForWinner calling setState(this.state) is a no-op,
        // and repeated calls with one state notify the UI only once.
        if (this.state != state) {
            this.state = state;
            Notifier notifier = new Notifier(12);
            ViewModelHolder holder = this.ui;
            if (holder != null) {
                notifier.send(holder);
            }
        }
    }

    /**
     * In a battle state this only moves to 7. In state 4 it first gives every castle of every
     * schedule its flood-filled region, so capacities and units are set before play, and then
     * moves to 7. Any other state is left unchanged.
     */
    public void endTurn() {
        if (isBattleState()) {
            setState(7);
        } else if (this.state == 4) {
            Iterator it = this.playerStates.iterator();
            while (it.hasNext()) {
                Schedule schedule = (Schedule) it.next();
                Mark currentMark = schedule.mark;
                Iterator it2 = schedule.collectOwners().iterator();
                while (it2.hasNext()) {
                    Castle castle = (Castle) it2.next();
                    Reachable reachable = computeReachable(castle.position, new MarkPredicate(currentMark));
                    assignRegion(schedule, castle, reachable);
                }
            }
            setState(7);
        }
    }

    /**
     * Stores the battle and picks the entry state: 3 when resuming, 1 for a fresh start;
     * isInBattle stays false until the state reaches a battle ordinal.
     */
    public final void setBattle(Battle battle, boolean resume) {
        this.battle = battle;
        if (resume) {
            setState(3);
        } else {
            setState(1);
        }
    }

    /**
     * Looks only at the six neighbours that belong to the castle's owner and returns the first
     * empty one in neighbour order, or null when all are taken or foreign.
     */
    public final Position findFreeSpawnTile(Castle castle) {
        Position castlePos = castle.position;
        Neighbors neighbors = getNeighborhood(castlePos, new MarkPredicate(getOwnerAt(castlePos)));
        for (int k = 0; k < 6; k++) {
            Position pos = neighbors.cells[k];
            if (pos != null && getFigureAt(pos) == null) {
                return pos;
            }
        }
        return null;
    }

    /**
     * Recruiting needs both a group level of at least 10 and a free owned neighbour tile; a level
     * of 9, or a castle boxed in by figures, gives false.
     */
    public final boolean canRecruit(Castle castle) {
        Schedule pc = getPlayerState(getOwnerAt(castle.position));
        return pc.findGroup(castle).level >= 10 && findFreeSpawnTile(castle) != null;
    }

    /**
     * Splits schedules into ExpansionPlayer and others and checks which side still has groups.
     * Both sides: state unchanged. Only ExpansionPlayer: 18. Only others: 19. Neither side: no
     * state change either.
     */
    public void checkForWinner() {
        boolean humanHasGroups = false;
        boolean computerHasGroups = false;
        for (Schedule schedule : (ArrayList<Schedule>) this.playerStates) {
            if (schedule instanceof ExpansionPlayer) {
                if (schedule.hasGroups()) {
                    humanHasGroups = true;
                }
            } else if (schedule.hasGroups()) {
                computerHasGroups = true;
            }
        }
        if (humanHasGroups && computerHasGroups) {
            setState(this.state);
        } else if (humanHasGroups) {
            setState(18);
        } else if (computerHasGroups) {
            setState(19);
        }
    }

    /**
     * Ends a round: settles income, removes pending units, may plant trees next to ruins, resets
     * unit moves, then moves to 11. Nothing happens if checkForWinner has left a non-battle state.
     */
    public void startNewRound() {
        checkForWinner();
        if (isBattleState()) {
            Iterator it = this.playerStates.iterator();
            while (it.hasNext()) {
                Schedule schedule = (Schedule) it.next();
                if (schedule.hasGroups()) {
                    Iterator itr2 = schedule.collectOwners().iterator();
                    while (itr2.hasNext()) {
                        Castle castle = (Castle) itr2.next();
                        // Each castle's level gains its income. With level 3 and income -5 the sum
                        // is -2, so the level is clamped to 0 and the group's units are released.
                        int level = schedule.getLevel(castle) + schedule.getIncome(castle);
                        if (level >= 0) {
                            schedule.setLevel(castle, level);
                        } else {
                            schedule.setLevel(castle, 0);
                            Group group = schedule.findGroup(castle);
                            if (group == null) {
                                throw new IllegalArgumentException();
                            }
                            schedule.releaseItems(group);
                        }
                        // Only ExpansionPlayer castles get banner updates, and the cast relies on
                        // createCastleAt building a Barracks for them.
                        if (schedule instanceof ExpansionPlayer) {
                            updateCastleBanners((Barracks) castle);
                        }
                    }
                    // Pending units are removed before the flags are cleared, and all of the
                    // schedule's groups are reset for the next round.
                    killPendingUnits(schedule);
                    schedule.setAll(false);
                    schedule.focus = null;
                    schedule.current = null;
                }
            }
            // Each active ruins may, by chance, turn one free owned neighbour tile away from castles.
            ArrayList positions = new ArrayList();
            nextRuins:
            for (Piece piece : (HashSet<Piece>) getAllFigures()) {
                if (!(piece instanceof Ruins) || !((Ruins) piece).isActive()) {
                    continue;
                }
                Neighbors neighbors = this.board.neighbors(piece.position, null);
                for (int side = 0; side < 6; side++) {
                    Position[] sides = neighbors.cells;
                    Position neighborPos = sides[side];
                    if (neighborPos == null || getOwnerAt(neighborPos) == null || getFigureAt(neighborPos) != null) {
                        continue;
                    }
                    Neighbors neighborSides = this.board.neighbors(neighborPos, null);
                    boolean nearCastle = false;
                    for (int k = 0; k < 6; k++) {
                        if (getFigureAt(neighborSides.cells[k]) instanceof Castle) {
                            nearCastle = true;
                            break;
                        }
                    }
                    if (nearCastle || positions.contains(neighborPos)) {
                        continue;
                    }
                    int randomDirection = Random.Default.nextInt(6);
                    // The loop finds which side index holds neighborPos and maps it through
                    // Dirs.cycle(7); a candidate is taken only when the random draw equals that
                    // value's ordinal, and the first taken tile ends the search for this ruins.
                    int newDirection = 7;
                    for (int rotation = 0; rotation < 6; rotation++) {
                        if (sides[rotation] == neighborPos) {
                            newDirection = Dirs.cycle(7)[rotation];
                            break;
                        }
                    }
                    if (randomDirection == Dirs.ordinalOf(newDirection)) {
                        positions.add(neighborPos);
                        continue nextRuins;
                    }
                }
            }
            Iterator itPositions = positions.iterator();
            while (itPositions.hasNext()) {
                plantTree((Position) itPositions.next());
            }
            // getAllFigures returns a copy, so the trees planted above are included and the reset
            // does not iterate the live set.
            Iterator itr3 = getAllFigures().iterator();
            while (itr3.hasNext()) {
                Piece figure = (Piece) itr3.next();
                if (figure instanceof UnitBase) {
                    ((UnitBase) figure).hasMoved = false;
                }
            }
            this.turnCount++;
            setState(11);
        }
    }

    /**
     * Moves the turn flow one step from the current state ordinal. It returns true after cases 9,
     * 11, 13, 14, and after 12 or 16 when they switch; it returns false after 10, 17 and 18 and
     * for any ordinal not listed.
     */
    public boolean advanceState() {
        switch (Dirs.ordinalOf(this.state)) {
            // Every schedule listed before the active one is marked complete, so the later search
            // in case 11 cannot go back to it. The active schedule's type then chooses state 13 or
            // 17.
            case 9:
                Schedule active = getActivePlayerState();
                if (active != null) {
                    for (int i = 0; i < this.playerStates.indexOf(active); i++) {
                        ((Schedule) this.playerStates.get(i)).setAll(true);
                    }
                    if (active instanceof ExpansionPlayer) {
                        setState(13);
                    } else {
                        setState(17);
                    }
                } else {
                    setState(12);
                }
                return true;
            case 10:
                setState(12);
                return false;
            // Picks the first schedule in list order that still has groups and is not all
            // complete; when none is left the round ends through startNewRound.
            case 11:
                this.activePlayer = null;
                Iterator it = this.playerStates.iterator();
                while (it.hasNext()) {
                    Schedule player = (Schedule) it.next();
                    if (player.hasGroups() && !player.allComplete()) {
                        this.activePlayer = player.mark;
                        break;
                    }
                }
                Schedule next = getActivePlayerState();
                if (next != null) {
                    if (next instanceof ExpansionPlayer) {
                        setState(13);
                    } else {
                        setState(17);
                    }
                } else {
                    startNewRound();
                }
                return true;
            // When the active schedule is missing or finished, the state moves to 16. Otherwise
            // the state stays and the schedule's isActive result is returned.
            case 12:
                Schedule human = getActivePlayerState();
                if (human == null || human.allComplete()) {
                    setState(16);
                    return true;
                }
                return human.isActive();
            case 13:
            case 14:
                setState(13);
                return true;
            // The mirror of case 12: a missing or finished schedule sends the flow back to 12,
            // otherwise the schedule's isActive result is returned.
            case 16:
                Schedule computer = getActivePlayerState();
                if (computer == null || computer.allComplete()) {
                    setState(12);
                    return true;
                }
                return computer.isActive();
            case 17:
                setState(21);
                return false;
            case 18:
                setState(22);
                return false;
        }
        return false;
    }

    /**
     * The new position comes from board.position rather than targetPos itself. highlightMoves and
     * collectMoveTargets compare positions with ==.
     */
    public final void moveFigure(Piece figure, Position targetPos) {
        if (board.figures.contains(figure)) {
            figure.position = board.position(targetPos.x, targetPos.y);
            return;
        }
        throw new IllegalArgumentException("Figure was already removed.");
    }

    // Keeps the stage list ordered by layer depth after a figure's depth changed.
    public final void reorderFigure(Piece figure) {
        ArrayList figures = this.engine.stage.entities;
        int index;
        // First pass moves the figure toward the front while its predecessor is deeper, and the
        // second pass moves it toward the back while its successor is shallower. Equal depths stop
        // both passes, and a figure not in the list gets index -1, so neither loop runs.
        for (index = figures.indexOf(figure); index > 0 && index < figures.size(); index--) {
            int previous = index - 1;
            if (!(((Piece) figures.get(previous)).layer.depth > figure.layer.depth)) {
                break;
            }
            Collections.swap(figures, previous, index);
        }
        int next;
        for (; index >= 0 && index < figures.size() - 1; index = next) {
            next = index + 1;
            if (!(((Piece) figures.get(next)).layer.depth < figure.layer.depth)) {
                break;
            }
            Collections.swap(figures, index, next);
        }
    }

    /**
     * Handles a unit entering a foreign or empty tile: an empty target, an active ruins, a waiting
     * castle, or a weaker idle enemy unit. Any other target returns with nothing changed. After
     * the target part, the tile changes hands: adjoining own regions are merged, the old owner
     * loses a tile and the attacker gains one, and the old owner's remaining territory is split
     * into regions again.
     */
    public final void applyCapture(UnitBase unit, Mark turnMark, Position pos, Piece target) {
        // Adjacency is not checked here; a non-adjacent target gets direction 7, which is stored
        // as the unit's order and facing as is.
        int direction = getDirection(unit.position, pos);
        if (target == null) {
            unit.pendingOrder = direction;
            unit.setFacing(direction);
            unit.hasMoved = true;
            moveFigure(unit, pos);
        } else if (target instanceof Ruins) {
            Ruins ruins = (Ruins) target;
            // When the ruins sits in a region whose castle is waiting, that group's reserve drops
            // by one; a reserve already at zero or below throws.
            if (ruins.isActive()) {
                Position position = ruins.position;
                Mark owner = getOwnerAt(position);
                Castle castle = findRegionCastle(ruins.position, owner);
                if (castle != null && castle.isWaiting()) {
                    Group group = getPlayerState(owner).findGroup(castle);
                    if (group == null) {
                        throw new IllegalArgumentException();
                    }
                    int reserved = group.reserved;
                    if (reserved <= 0) {
                        throw new IllegalArgumentException();
                    }
                    group.reserved = reserved - 1;
                }
                unit.target = ruins;
                unit.pendingOrder = direction;
                unit.setFacing(direction);
                ruins.state = 4;
                unit.hasMoved = true;
                moveFigure(unit, position);
            } else {
                return;
            }
        } else if (target instanceof Castle) {
            Castle castle = (Castle) target;
            if (castle.isWaiting()) {
                Schedule defenderState = getPlayerState(getOwnerAt(castle.position));
                Schedule attackerState = getPlayerState(getOwnerAt(unit.position));
                Castle attackerStronghold = attackerState.getOwner(unit);
                // Integer half of the defender's level. With level 7 the attacker gains 3, and
                // when a replacement castle is built it also starts at 3, so 1 is lost.
                int captureBonus = defenderState.getLevel(castle) / 2;
                attackerState.setLevel(attackerStronghold, attackerState.getLevel(attackerStronghold) + captureBonus);
                defenderState.removeGroup(castle);
                Position castlePos = castle.position;
                Mark castleOwner = getOwnerAt(castlePos);
                // The castle tile still carries the defender's mark here, because the mark changes
                // only further down, so this fill covers the defender's whole remaining region
                // around the castle.
                Reachable castleReach = computeReachable(castlePos, new MarkPredicate(castleOwner));
                Castle newGroupLeader = null;
                // A replacement castle needs at least 3 tiles in that region and an empty best
                // tile; otherwise the defender only keeps the region if other groups exist.
                if (castleReach.tiles.size() >= 3 && castleReach.bestTile != null) {
                    newGroupLeader = createCastleAt(castleReach.bestTile);
                    addFigure(newGroupLeader, castleReach.bestTile);
                }
                if (newGroupLeader != null) {
                    defenderState.addGroup(newGroupLeader);
                    defenderState.setLevel(newGroupLeader, captureBonus);
                    assignRegion(defenderState, newGroupLeader, castleReach);
                } else if (!defenderState.hasGroups()) {
                    killPendingUnits(defenderState);
                    checkForWinner();
                }
                unit.target = castle;
                unit.pendingOrder = direction;
                unit.setFacing(direction);
                unit.hasMoved = true;
                moveFigure(unit, castle.position);
                // A banner showing the bonus appears only for an ExpansionPlayer attacker with a
                // bonus above zero. Every resource is looked up by name, and a missing entry
                // throws IllegalArgumentException. A restricted context gives a null typeface.
                if ((attackerState instanceof ExpansionPlayer) && captureBonus > 0) {
                    updateCastleBanners((Barracks) attackerStronghold);
                    Locale locale = Locale.getDefault();
                    AssetLoader assets = this.factory.assets;
                    Integer coinsId = (Integer) assets.stringResources.get("coins");
                    if (coinsId == null) {
                        throw new IllegalArgumentException();
                    }
                    Context assetContext = assets.context;
                    String text = String.format(locale, "+ %d %s", captureBonus,
                            assetContext.getResources().getQuantityString(coinsId.intValue(), captureBonus));
                    Integer fontId = (Integer) assets.fontResources.get("im_fell_great_primer_sc");
                    if (fontId == null) {
                        throw new IllegalArgumentException();
                    }
                    Typeface typeface = assetContext.isRestricted() ? null
                            : ResourcesCompat.getFont(assetContext, fontId);
                    TextStyle style = new TextStyle(typeface);
                    HashMap dimens = assets.dimenResources;
                    Integer textSizeId = (Integer) dimens.get("text_size");
                    if (textSizeId == null) {
                        throw new IllegalArgumentException();
                    }
                    float textSize = assetContext.getResources().getDimension(textSizeId);
                    Integer paddingId = (Integer) dimens.get("text_padding");
                    if (paddingId == null) {
                        throw new IllegalArgumentException();
                    }
                    float padding = assetContext.getResources().getDimension(paddingId);
                    HashMap colors = assets.colorResources;
                    Integer goldId = (Integer) colors.get("gold");
                    if (goldId == null) {
                        throw new IllegalArgumentException();
                    }
                    int gold = ContextCompat.getColor(assetContext, goldId);
                    Integer backgroundId = (Integer) colors.get("background");
                    if (backgroundId == null) {
                        throw new IllegalArgumentException();
                    }
                    int background = ContextCompat.getColor(assetContext, backgroundId);
                    addFigure(new Banner(castle, text, style, textSize, padding, gold, background), castle.position);
                } else {
                    castle.state = 3;
                }
            } else {
                return;
            }
        } else if (target instanceof UnitBase) {
            UnitBase enemyUnit = (UnitBase) target;
            // Capture needs strictly greater strength and an idle enemy; equal strength returns
            // with nothing changed.
            if (unit.getStrength() > enemyUnit.getStrength() && enemyUnit.isIdle()) {
                Position unitPos = enemyUnit.position;
                Schedule enemyPc = getPlayerState(getOwnerAt(unitPos));
                Castle enemyCastle = enemyPc.getOwner(enemyUnit);
                enemyPc.removeItem(enemyUnit);
                if (enemyCastle != null && (enemyPc instanceof ExpansionPlayer)) {
                    updateCastleBanners((Barracks) enemyCastle);
                }
                unit.target = enemyUnit;
                unit.pendingOrder = direction;
                unit.setFacing(direction);
                unit.hasMoved = true;
                enemyUnit.target = unit;
                // The defender turns to face the attacker: the attack direction's ordinal plus 3,
                // modulo 6, mapped back through Dirs.cycle(7). Ordinal 1 gives ordinal 4, and
                // direction 7 stays 7.
                int opposite = Dirs.isSame(direction, 7) ? 7 : Dirs.cycle(7)[(Dirs.ordinalOf(direction) + 3) % 6];
                enemyUnit.setFacing(opposite);
                unit.hasMoved = true;
                moveFigure(unit, unitPos);
            } else {
                return;
            }
        } else {
            return;
        }
        // The old owner is read before the tile's mark changes below, because the split step needs
        // it.
        Mark oldOwner = getOwnerAt(pos);
        // The list is non-empty only when the tile touches the mover's territory in two or more
        // separate arcs, which is when regions may need to be joined.
        ArrayList ownedNeighbors = collectAdjacentOwned(pos, turnMark);
        if (!ownedNeighbors.isEmpty()) {
            Schedule playerState = getPlayerState(turnMark);
            Castle newLeader = playerState.getOwner(unit);
            Reachable mergedReachable = new Reachable();
            Group group2 = playerState.findGroup(newLeader);
            if (group2 == null) {
                throw new IllegalArgumentException();
            }
            // The leader's units are released and its reserve zeroed here because assignRegion below
            // adds them back from the merged region.
            playerState.releaseItems(group2);
            Group group3 = playerState.findGroup(newLeader);
            if (group3 == null) {
                throw new IllegalArgumentException();
            }
            group3.reserved = 0;
            Iterator it = ownedNeighbors.iterator();
            // Each arc's region is flood-filled from its first tile. Because the captured tile
            // still carries the old mark, these fills do not include the unit's new tile, and the
            // unit is added back with addItem after the merge.
            while (it.hasNext()) {
                Position neighborPos = (Position) it.next();
                Reachable neighborReach = computeReachable(neighborPos, new MarkPredicate(turnMark));
                HashSet figures = neighborReach.figures;
                // Only the first castle found in the joined region is merged into the new leader.
                for (Piece piece : (HashSet<Piece>) figures) {
                    if (!(piece instanceof Castle)) {
                        continue;
                    }
                    Castle joinedCastle = (Castle) piece;
                    if (!joinedCastle.equals(newLeader) && joinedCastle.isWaiting()) {
                        int level = playerState.getLevel(newLeader);
                        playerState.setLevel(newLeader, playerState.getLevel(joinedCastle) + level);
                        playerState.setLevel(joinedCastle, 0);
                        playerState.removeGroup(joinedCastle);
                        // A joined castle whose level moved into the leader gets state 5 after its
                        // group is removed.
                        joinedCastle.state = 5;
                    }
                    break;
                }
                // The best tile of the merged region is the arc best tile with the highest
                // free-neighbour count; on equal counts the earlier arc keeps it.
                mergedReachable.tiles.addAll(neighborReach.tiles);
                mergedReachable.figures.addAll(figures);
                Position bestTile = neighborReach.bestTile;
                if (bestTile != null) {
                    int bestCount = neighborReach.bestNeighborCount;
                    if (bestCount > mergedReachable.bestNeighborCount) {
                        mergedReachable.bestTile = bestTile;
                        mergedReachable.bestNeighborCount = bestCount;
                    }
                }
            }
            // The capacity set here counts only the merged arcs. The captured tile is added by the
            // +1 below, so arcs of 4 and 3 tiles end at 8.
            assignRegion(playerState, newLeader, mergedReachable);
            playerState.addItem(newLeader, unit);
        }
        // Neutral tiles (null or Mark.NONE) have no defender to update.
        if (oldOwner != null && !oldOwner.equals(Mark.NONE)) {
            Castle oldLeader = findRegionCastle(pos, oldOwner);
            if (oldLeader != null && oldLeader.isWaiting()) {
                Schedule defenderPc = getPlayerState(oldOwner);
                Group oldLeaderGroup = defenderPc.findGroup(oldLeader);
                if (oldLeaderGroup == null) {
                    throw new IllegalArgumentException();
                }
                // The defender's tile count drops by one and the attacker's rises by one, with no
                // recount. The regions that actually change are recomputed through assignRegion.
                defenderPc.setCapacity(oldLeader, oldLeaderGroup.capacity - 1);
                if (defenderPc instanceof ExpansionPlayer) {
                    updateCastleBanners((Barracks) oldLeader);
                }
            }
        }
        Marking tile = getTile(pos);
        // instanceof is false for null, so a position without a Marking tile throws here.
        if (!(tile instanceof Marking)) {
            throw new IllegalArgumentException();
        }
        tile.mark = turnMark;
        Schedule attackerPc = getPlayerState(turnMark);
        Castle attackerCastle = attackerPc.getOwner(unit);
        Group attackerGroup = attackerPc.findGroup(attackerCastle);
        if (attackerGroup == null) {
            throw new IllegalArgumentException();
        }
        attackerPc.setCapacity(attackerCastle, attackerGroup.capacity + 1);
        if (attackerPc instanceof ExpansionPlayer) {
            updateCastleBanners((Barracks) attackerCastle);
        }
        if (oldOwner != null && !oldOwner.equals(Mark.NONE)) {
            // A non-empty list means the capture touched the old owner's land in two or more arcs,
            // so its territory may now be split.
            ArrayList neighborsSplit = collectAdjacentOwned(pos, oldOwner);
            if (!neighborsSplit.isEmpty()) {
                Schedule enemyPc = getPlayerState(oldOwner);
                ArrayList regions = new ArrayList();
                nextSplit:
                for (Position splitPos : (ArrayList<Position>) neighborsSplit) {
                    Reachable region = computeReachable(splitPos, new MarkPredicate(oldOwner));
                    // Arcs still joined elsewhere fill to the same tile set; the size and
                    // containsAll test drops such duplicates, so each region is handled once.
                    for (Reachable known : (ArrayList<Reachable>) regions) {
                        if (known.tiles.size() == region.tiles.size() && known.tiles.containsAll(region.tiles)) {
                            continue nextSplit;
                        }
                    }
                    regions.add(region);
                }
                // The first split region that still holds a castle keeps it, with its units released.
                for (Reachable region : (ArrayList<Reachable>) regions) {
                    Iterator itr = region.figures.iterator();
                    Castle keptCastle;
                    while (true) {
                        if (!itr.hasNext()) {
                            keptCastle = null;
                            break;
                        }
                        Piece figure = (Piece) itr.next();
                        if (!(figure instanceof Castle)) {
                            continue;
                        }
                        keptCastle = (Castle) figure;
                        Group group6 = enemyPc.findGroup(keptCastle);
                        if (group6 == null) {
                            throw new IllegalArgumentException();
                        }
                        enemyPc.releaseItems(group6);
                        Group group7 = enemyPc.findGroup(keptCastle);
                        if (group7 == null) {
                            throw new IllegalArgumentException();
                        }
                        group7.reserved = 0;
                        break;
                    }
                    if (keptCastle != null) {
                        break;
                    }
                }
                // Each region is given to its first castle. A region without one gets a new castle
                // only when it has at least 2 tiles and an empty best tile; a single-tile region
                // stays without a group.
                for (Reachable region : (ArrayList<Reachable>) regions) {
                    Iterator itr3 = region.figures.iterator();
                    Castle leader = null;
                    while (itr3.hasNext()) {
                        Piece figure = (Piece) itr3.next();
                        if (figure instanceof Castle) {
                            leader = (Castle) figure;
                            break;
                        }
                    }
                    if (leader == null) {
                        Castle newCastle = null;
                        if (region.tiles.size() >= 2 && region.bestTile != null) {
                            newCastle = createCastleAt(region.bestTile);
                            addFigure(newCastle, region.bestTile);
                        }
                        if (newCastle != null) {
                            enemyPc.addGroup(newCastle);
                            assignRegion(enemyPc, newCastle, region);
                        }
                    } else {
                        assignRegion(enemyPc, leader, region);
                    }
                }
            }
        }
    }

    /**
     * Iterates over a copy of the pending set, because removeItem changes the original during the
     * loop; each unit is removed, killed, and replaced by a tree.
     */
    public final void killPendingUnits(Schedule player) {
        Iterator it = new HashSet(player.pending).iterator();
        while (it.hasNext()) {
            UnitBase unit = (UnitBase) it.next();
            player.removeItem(unit);
            unit.die(1);
            plantTree(unit.position);
        }
    }

    /**
     * Handles a unit acting inside its own territory: a plain move to an empty tile of its region,
     * a join with an idle friendly unit, or clearing an active ruins. Any other case returns with
     * nothing changed.
     */
    public final void applyRegionMove(UnitBase unit, Mark turnMark, Position pos, Piece target) {
        int direction = getDirection(unit.position, pos);
        if (target == null) {
            if (getFigureAt(pos) == null) {
                // A target tile outside the region reachable from the unit's current tile with
                // turnMark ends the search without a move.
                Iterator itr = computeReachable(unit.position, new MarkPredicate(turnMark)).tiles.iterator();
                do {
                    if (!itr.hasNext()) {
                        return;
                    }
                } while (!((Position) itr.next()).equals(pos));
                moveFigure(unit, pos);
                unit.onPlaced();
                Schedule pc = getPlayerState(getOwnerAt(unit.position));
                if (pc instanceof ExpansionPlayer) {
                    highlightMoves(unit);
                }
                engine.updateOffset(unit.position);
                // A random entry of Keys.unitReplies is spoken after each completed move and after
                // each recruit.
                unit.speak(CollectionsKt.random(Keys.unitReplies, Random.Default));
            }
        } else if (!(target instanceof Ruins)) {
            if (target instanceof UnitBase) {
                // Joins and ruins need an adjacent target; getDirection returns 7 otherwise.
                if (direction != 7) {
                    UnitBase partner = (UnitBase) target;
                    if (partner.isIdle()) {
                        UnitBase promoted = null;
                        FigureFactory gameFactory = this.factory;
                        // Pairs by mover and partner: Footman with Footman gives Swordsman,
                        // Footman with Swordsman or Swordsman with Footman gives Knight, and
                        // Footman with Knight, Swordsman with Swordsman or Knight with Footman
                        // gives Master. Other pairs leave promoted null and nothing happens.
                        if (unit instanceof Footman) {
                            if (partner instanceof Footman) {
                                promoted = new Swordsman(gameFactory.store.swordsmanSheet);
                            } else if (partner instanceof Swordsman) {
                                promoted = new Knight(gameFactory.store.knightSheet);
                            } else if (partner instanceof Knight) {
                                promoted = new Master(gameFactory.store.masterSheet);
                            }
                        } else if (unit instanceof Swordsman) {
                            if (partner instanceof Footman) {
                                promoted = new Knight(gameFactory.store.knightSheet);
                            } else if (partner instanceof Swordsman) {
                                promoted = new Master(gameFactory.store.masterSheet);
                            }
                        } else if ((unit instanceof Knight) && (partner instanceof Footman)) {
                            promoted = new Master(gameFactory.store.masterSheet);
                        }
                        // The promoted unit inherits hasMoved, so a join cannot give a unit
                        // that already acted a fresh move.
                        if (promoted != null && partner.hasMoved) {
                            promoted.hasMoved = true;
                        }
                        if (promoted != null) {
                            Joiner joiner = new Joiner(gameFactory.store.joinerSprite, unit, partner, promoted, this);
                            unit.target = joiner;
                            unit.pendingOrder = direction;
                            unit.setFacing(direction);
                            // State 11 keeps the partner out of assignRegion while the Joiner,
                            // placed on the partner's tile, completes the join.
                            partner.state = 11;
                            unit.hasMoved = true;
                            moveFigure(unit, pos);
                            addFigure(joiner, partner.position);
                        }
                    }
                }
            }
        } else if (direction != 7) {
            Ruins ruins = (Ruins) target;
            if (ruins.isActive()) {
                unit.target = ruins;
                unit.pendingOrder = direction;
                unit.setFacing(direction);
                ruins.state = 4;
                unit.hasMoved = true;
                moveFigure(unit, pos);
                Schedule pc = getPlayerState(turnMark);
                Castle castle = pc.getOwner(unit);
                Group group = pc.findGroup(castle);
                if (group == null) {
                    throw new IllegalArgumentException();
                }
                // Clearing a ruins uses one unit of the mover's group reserve; a group with no
                // reserve throws.
                int reserved = group.reserved;
                if (reserved <= 0) {
                    throw new IllegalArgumentException();
                }
                group.reserved = reserved - 1;
                if (pc instanceof ExpansionPlayer) {
                    updateCastleBanners((Barracks) castle);
                }
            }
        }
    }

    /**
     * Marks one tile per collected move. A move that starts on the unit's tile, compared with ==,
     * marks its destination; a move that starts elsewhere in the region marks its starting tile.
     */
    public final void highlightMoves(UnitBase unit) {
        clearHighlights();
        ActionSets actions = collectMoveTargets(unit, unit.position, unit.getStrength());
        for (Move move : (ArrayList<Move>) actions.allMoves()) {
            if (move.firstStep == unit.position) {
                getTile(move.secondStep).selected = true;
            } else {
                getTile(move.firstStep).selected = true;
            }
        }
    }

    /**
     * The recruit icon uses the same level threshold of 10 as canRecruit; the debt icon shows
     * while income is negative.
     */
    public final void updateCastleBanners(Barracks castle) {
        Schedule playerSchedule = getPlayerState(getOwnerAt(castle.position));
        castle.showsRecruitIcon = playerSchedule.getLevel(castle) >= 10;
        castle.showsDebtIcon = playerSchedule.getIncome(castle) < 0;
    }

    public void setPendingFigure(StaticSprite figure, Position spawnTile) {
        clearPendingFigure();
        addFigure(figure, spawnTile);
        this.pendingFigure = figure;
    }

    public final void clearPendingFigure() {
        StaticSprite ghost = this.pendingFigure;
        if (ghost != null) {
            removeFigure(ghost);
            this.pendingFigure = null;
        }
    }

    /**
     * Only a BitmapDrawable is drawn, tiled in both axes over the rounded bounds; any other
     * drawable draws nothing.
     */
    public final void drawBackground(CanvasRenderer target, FloatRect bounds) {
        SpriteFrame background = this.resources.background;
        Object drawableObject = background.bitmap;
        if (drawableObject instanceof BitmapDrawable) {
            BitmapDrawable drawable = (BitmapDrawable) drawableObject;
            Shader.TileMode mode = Shader.TileMode.REPEAT;
            drawable.setTileModeXY(mode, mode);
            drawable.setBounds(Math.round(bounds.x), Math.round(bounds.y), Math.round(bounds.x + bounds.width), Math.round(bounds.y + bounds.height));
            drawable.draw((Canvas) target.canvas);
        }
    }

    public final void selectFigure(Piece selected) {
        this.selectedFigure = selected;
        if (selected != null) {
            engine.updateOffset(selected.position);
        } else {
            engine.surface.needsRedraw = true;
        }
        // Only exact classes match, so a subclass selection, or none, shows no message.
        Class cls = selected == null ? null : selected.getClass();
        if (cls == Barracks.class) {
            playSound("castle");
        } else if (cls == Footman.class) {
            playSound("footman");
        } else if (cls == Swordsman.class) {
            playSound("swordsman");
        } else if (cls == Knight.class) {
            playSound("knight");
        } else if (cls == Master.class) {
            playSound("master");
        }
        boolean isUnit = selected instanceof UnitBase;
        if (isUnit) {
            highlightMoves((UnitBase) selected);
        } else {
            clearHighlights();
        }
        // Only an ExpansionPlayer turn updates focus and current group. A unit becomes the focus
        // only if it has not moved yet, and selecting a castle clears the focus. A completed group
        // changes neither value.
        Schedule pc = getActivePlayerState();
        if (pc instanceof ExpansionPlayer) {
            ExpansionPlayer human = (ExpansionPlayer) pc;
            if (isUnit) {
                UnitBase unit = (UnitBase) selected;
                Group group = human.findGroupOf(unit);
                if (group != null && !human.isComplete(group)) {
                    if (!unit.hasMoved) {
                        human.focus = unit;
                    }
                    human.current = group;
                }
            } else if (selected instanceof Barracks) {
                Group group = human.findGroup((Castle) selected);
                if (!human.isComplete(group)) {
                    human.focus = null;
                    human.current = group;
                }
            }
        }
    }

    @Override
    public final boolean onInput(Input input) {
        // Proceed only acts in state 7, which it leaves for 10.
        if (input instanceof ProceedEvent) {
            if (this.state == 7) {
                setState(10);
            }
        } else if (input instanceof EndTurnEvent) {
            if (isHumanTurn()) {
                deselectFigure();
                clearPendingFigure();
                Schedule schedule = getActivePlayerState();
                if (schedule != null) {
                    schedule.setAll(true);
                }
                setState(12);
            }
        } else {
            if (input instanceof ClassTypeHolder) {
                Barracks castle = null;
                ClassTypeHolder spawnInput = (ClassTypeHolder) input;
                int state = this.state;
                // Recruiting works only in states 13 or 9 with a Barracks selected. The local
                // variable keeps the castle after deselectCastle clears the selection. A recruit
                // selects the new unit and sets 14; a refused one sets 15.
                if (state == 13 || state == 9) {
                    Piece piece = this.selectedFigure;
                    if (piece instanceof Barracks) {
                        castle = (Barracks) piece;
                    }
                    if (castle != null) {
                        deselectCastle();
                        if (canRecruit(castle)) {
                            UnitBase newUnit = createUnit(castle, spawnInput.targetClass);
                            selectFigure(newUnit);
                            setState(14);
                        } else {
                            setState(15);
                        }
                    }
                }
            } else if (input instanceof QuitEvent) {
                deselectFigure();
                clearPendingFigure();
                this.activePlayer = null;
                ArrayList players = this.playerStates;
                Iterator it = players.iterator();
                while (it.hasNext()) {
                    Schedule pc = (Schedule) it.next();
                    pc.focus = null;
                    pc.current = null;
                }
                players.clear();
                SceneController scene = this.engine;
                scene.inputQueue.queue.clear();
                scene.pieces.highlighted = null;
                scene.clearAll();
                scene.game.loader.reset();
                scene.game.endTurn();
            } else if (input instanceof Reset) {
                clearPendingFigure();
                setState(23);
            }
        }
        // Returns false for every input.
        return false;
    }

    /**
     * Registers the figure on the board first, which throws on duplicates before the stage list is
     * touched, then inserts it into the stage list after every entry of equal or lower depth. With
     * depths [1, 2, 2, 3], a new depth-2 figure goes to index 3.
     */
    public final void addFigure(Piece figure, Position position) {
        figure.game = this;
        if (!this.board.figures.add(figure)) {
            throw new IllegalArgumentException("Figure was already added.");
        }
        figure.position = position;
        SceneController scene = this.engine;
        int index = 0;
        ArrayList figures;
        // Insert before the first figure with a greater layer depth.
        while (true) {
            figures = scene.stage.entities;
            if (index >= figures.size() || figure.layer.depth < ((Piece) figures.get(index)).layer.depth) {
                break;
            }
            index++;
        }
        figures.add(index, figure);
        figure.onPlaced();
    }

    public final void playSound(String name) {
        this.engine.soundPlayer.play(name);
    }

    /**
     * Walks the six neighbours as a ring and counts the places where ownership changes between
     * myMark and anything else. Each tile where the ring enters myMark is recorded. Fewer than 4
     * changes means at most one arc, and the list is cleared. With M,O,M,O,O,O around the ring
     * there are 4 changes and sides 0 and 2 are returned; with M,M,O,O,O,O there are 2 and the
     * list is empty.
     */
    public final ArrayList collectAdjacentOwned(Position gridCoords, Mark myMark) {
        ArrayList adjToMine = new ArrayList();
        Neighbors neighbors = this.board.neighbors(gridCoords, null);
        // The previous owner is seeded from the neighbour chosen by Dirs.ordinalOf(6), so the
        // first side is compared against it and the ring closes.
        Mark previousOwner = null;
        if (neighbors.cells[Dirs.ordinalOf(6)] != null) {
            previousOwner = getOwnerAt(neighbors.cells[Dirs.ordinalOf(6)]);
        }
        int transitions = 0;
        for (int k = 0; k < 6; k++) {
            Position neighborCoord = neighbors.cells[k];
            Mark owner = null;
            if (neighborCoord != null) {
                owner = getOwnerAt(neighborCoord);
            }
            // With a null myMark, the tiles without an owner count as the owned side, and a
            // missing neighbour also counts as having no owner.
            if (myMark == null) {
                if (previousOwner != null && owner == null) {
                    transitions++;
                    adjToMine.add(neighborCoord);
                } else if (previousOwner == null && owner != null) {
                    transitions++;
                }
            } else if (!myMark.equals(previousOwner) && myMark.equals(owner)) {
                transitions++;
                adjToMine.add(neighborCoord);
            } else if (myMark.equals(previousOwner) && !myMark.equals(owner)) {
                transitions++;
            }
            previousOwner = owner;
        }
        if (transitions < 4) {
            adjToMine.clear();
        }
        return adjToMine;
    }

    /**
     * A tree is always added. When the tile is owned, its region has a castle and the owner still
     * has groups, that castle also gets one reserve point. The region is computed before the tree
     * is placed.
     */
    public final void plantTree(Position gridCoords) {
        Mark owner = getOwnerAt(gridCoords);
        if (owner != null) {
            Iterator itr = computeReachable(gridCoords, new MarkPredicate(owner)).figures.iterator();
            Piece piece;
            do {
                if (!itr.hasNext()) {
                    addFigure(this.factory.newTree(), gridCoords);
                    return;
                }
                piece = (Piece) itr.next();
            } while (!(piece instanceof Castle));
            Castle castle = (Castle) piece;
            Schedule pc = getPlayerState(owner);
            if (pc.hasGroups()) {
                pc.addReserve(castle);
                if (pc instanceof ExpansionPlayer) {
                    updateCastleBanners((Barracks) castle);
                }
            }
        }
        addFigure(this.factory.newTree(), gridCoords);
    }

    /**
     * Capacity is set to the region's tile count, and qualifying units and ruins are then added
     * through addItem and addReserve. Callers that rebuild a group release its units and zero its
     * reserve first, as applyCapture does, before calling this.
     */
    public final void assignRegion(Schedule pc, Castle castle, Reachable region) {
        pc.setCapacity(castle, region.tiles.size());
        for (Piece figure : (HashSet<Piece>) region.figures) {
            if (figure instanceof UnitBase) {
                UnitBase unit = (UnitBase) figure;
                // A unit with state 11 is one that applyRegionMove is joining into another, so it is
                // left out here. A unit in a later state is skipped as well.
                if (Dirs.ordinalOf(unit.state) < 11) {
                    pc.addItem(castle, unit);
                }
                continue;
            }
            if (figure instanceof Ruins) {
                Ruins ruins = (Ruins) figure;
                int state = ruins.state;
                // Ruins in state 1 or 2, or active ones, each add one reserve point to the castle.
                if (state == 1 || state == 2 || ruins.isActive()) {
                    pc.addReserve(castle);
                }
            }
        }
        if (pc instanceof ExpansionPlayer) {
            updateCastleBanners((Barracks) castle);
        }
    }

    /**
     * Breadth-first flood fill over neighbours that pass the predicate, starting only if the start
     * tile passes it. The queue list also acts as the visited set. Tiles holding figures add those
     * figures; only empty tiles can become the best tile, which is the one with the most passing
     * neighbours. A later tile wins a tie, so counts 2, 3, 3 in visit order pick the third tile.
     */
    public final Reachable computeReachable(Position startNode, MarkPredicate filter) {
        TilePredicate tilePredicate = new TilePredicate(filter, 1);
        ArrayList queue = new ArrayList();
        Reachable reachable = new Reachable();
        if (tilePredicate.test(board.tile(startNode))) {
            queue.add(startNode);
            int front = 0;
            while (front < queue.size()) {
                Position cur = (Position) queue.get(front);
                front++;
                Neighbors neighbors = board.neighbors(cur, tilePredicate);
                for (int k = 0; k < 6; k++) {
                    Position neighborCoord = neighbors.cells[k];
                    if (neighborCoord != null && !queue.contains(neighborCoord)) {
                        queue.add(neighborCoord);
                    }
                }
                HashSet tileFigures = new HashSet<>();
                for (Piece piece : (HashSet<Piece>) board.figures) {
                    if (piece.position.equals(cur)) {
                        tileFigures.add(piece);
                    }
                }
                if (tileFigures.isEmpty()) {
                    int freeSides = 0;
                    for (Position neighbor : neighbors.cells) {
                        if (neighbor != null) {
                            freeSides++;
                        }
                    }
                    if (reachable.tiles.add(cur) && freeSides > 0 && freeSides >= reachable.bestNeighborCount) {
                        reachable.bestNeighborCount = freeSides;
                        reachable.bestTile = cur;
                    }
                } else {
                    reachable.figures.addAll(tileFigures);
                    reachable.tiles.add(cur);
                }
            }
        }
        return reachable;
    }

    /**
     * Builds every move for a unit standing at sourcePos: from each empty tile of its region, and
     * from the source itself compared with ==, each neighbour becomes a cut, join, attack, capture
     * or blocked move. Neighbours with no owner are skipped.
     */
    public final ActionSets collectMoveTargets(UnitBase activeUnit, Position sourcePos, int strength) {
        ActionSets allTargets = new ActionSets();
        Reachable region = computeReachable(sourcePos, new MarkPredicate(getOwnerAt(sourcePos)));
        Iterator itr = region.tiles.iterator();
        while (itr.hasNext()) {
            Position midPos = (Position) itr.next();
            Piece figure = getFigureAt(midPos);
            if (sourcePos != midPos && figure != null) {
                continue;
            }
            Neighbors neighbors = this.board.neighbors(midPos, null);
            for (int k = 0; k < 6; k++) {
                Position neighborCoord = neighbors.cells[k];
                if (neighborCoord == null) {
                    continue;
                }
                Mark neighborOwner = getOwnerAt(neighborCoord);
                if (getOwnerAt(sourcePos).equals(neighborOwner)) {
                    Piece ownFigure = getFigureAt(neighborCoord);
                    if (ownFigure instanceof Ruins) {
                        FlagTarget cut = new FlagTarget(midPos, neighborCoord);
                        allTargets.cutTreeMoves.add(cut);
                    } else if (ownFigure instanceof UnitBase && ownFigure != activeUnit) {
                        UnitBase ally = (UnitBase) ownFigure;
                        // The joined strength may not go above 4: strengths 1 and 3 may join, 2
                        // and 3 may not.
                        if (ally.getStrength() + strength <= 4) {
                            JoinMove join = new JoinMove(midPos, neighborCoord, ally);
                            allTargets.joinMoves.add(join);
                        }
                    }
                } else if (neighborOwner != null) {
                    Actor defender = findStrongestDefender(neighborCoord);
                    // Defence on the target tile counts a unit's strength, a castle as 1, and
                    // nothing as 0. An attack needs strength to be strictly above it: with
                    // strength 2, a defence of 1 is attackable and a defence of 2 is blocked.
                    int defence = defender instanceof UnitBase ? ((UnitBase) defender).getStrength() : defender instanceof Castle ? 1 : 0;
                    if (defence < strength) {
                        Piece enemyEntity = getFigureAt(neighborCoord);
                        List attacks = allTargets.attackMoves;
                        if (enemyEntity instanceof UnitBase && strength > ((UnitBase) enemyEntity).getStrength()) {
                            attacks.add(new AttackMove(midPos, neighborCoord, (Actor) enemyEntity));
                        } else if (enemyEntity instanceof Castle && strength > 1) {
                            attacks.add(new AttackMove(midPos, neighborCoord, (Actor) enemyEntity));
                        } else if ((enemyEntity instanceof Ruins) || enemyEntity == null) {
                            allTargets.captureMoves.add(new Move(midPos, neighborCoord));
                        }
                    } else {
                        allTargets.blockedMoves.add(new Move(midPos, neighborCoord));
                    }
                }
            }
        }
        return allTargets;
    }

    /**
     * Considers the tile's own figure and its neighbours of the same owner, counting a unit's
     * strength and a castle as 1. Only a strictly higher value replaces the current best, so on
     * ties the tile's own figure or the earlier neighbour stays. Unowned tiles give null.
     */
    public final Actor findStrongestDefender(Position pos) {
        Mark owner = getOwnerAt(pos);
        Piece strongest = null;
        if (owner != null) {
            Piece figure = getFigureAt(pos);
            int maxStrength = 0;
            boolean isUnit = figure instanceof UnitBase;
            if (isUnit) {
                UnitBase unit = (UnitBase) figure;
                if (unit.getStrength() >= 0) {
                    maxStrength = unit.getStrength();
                    strongest = figure;
                }
            } else if (figure instanceof Castle) {
                maxStrength = 1;
                strongest = figure;
            }
            Neighbors neighbors = getNeighborhood(pos, new MarkPredicate(owner));
            for (int k = 0; k < 6; k++) {
                Position neighborCoord = neighbors.cells[k];
                if (neighborCoord != null) {
                    Piece neighbor = getFigureAt(neighborCoord);
                    if (neighbor instanceof UnitBase) {
                        UnitBase neighborUnit = (UnitBase) neighbor;
                        if (neighborUnit.getStrength() > maxStrength) {
                            maxStrength = neighborUnit.getStrength();
                            strongest = neighbor;
                        }
                    } else if (neighbor instanceof Castle && 1 > maxStrength) {
                        maxStrength = 1;
                        strongest = neighbor;
                    }
                }
            }
        }
        return (Actor) strongest;
    }

    /**
     * Offset-column hex layout whose diagonal neighbours shift with the parity of u.x. For
     * u=(2,5): (2,4) gives 4, (3,4) gives 5, (3,5) gives 6, (2,6) gives 1, (1,5) gives 2 and (1,4)
     * gives 3. For odd u=(3,5), (4,5) gives 5 and (4,6) gives 6.
     */
    public final int getDirection(Position u, Position v) {
        if (v.x == u.x && v.y == u.y - 1) {
            return 4;
        }
        if (v.x != u.x + 1 || v.y != u.y - ((u.x + 1) % 2)) {
            if (v.x != u.x + 1 || v.y != (u.x % 2) + u.y) {
                if (v.x != u.x || v.y != u.y + 1) {
                    if (v.x != u.x - 1 || v.y != (u.x % 2) + u.y) {
                        // Any pair that is not adjacent returns 7. applyRegionMove uses this value to
                        // reject non-adjacent joins and ruins.
                        return (v.x != u.x - 1 || v.y != u.y - ((u.x + 1) % 2)) ? 7 : 3;
                    }
                    return 2;
                }
                return 1;
            }
            return 6;
        }
        return 5;
    }

    /**
     * Owners of type ExpansionPlayer always get a Barracks here. The casts to Barracks in
     * updateCastleBanners callers depend on this.
     */
    public Castle createCastleAt(Position targetTile) {
        FigureFactory gameFactory = this.factory;
        if (getPlayerState(getOwnerAt(targetTile)) instanceof ExpansionPlayer) {
            SpriteStore sheets = gameFactory.store;
            return new Barracks(sheets.castleSprite, sheets.castleAnimation, sheets.castleDebtIcon, sheets.castleRecruitIcon);
        }
        SpriteStore sheets = gameFactory.store;
        return new Castle(sheets.castleSprite, sheets.castleAnimation);
    }

    public Schedule createPlayer(Mark mark) {
        Schedule player;
        // Only Mark.FIRST gets an ExpansionPlayer; every other mark is played by TurnPlayer.
        if (Mark.FIRST.equals(mark)) {
            player = new ExpansionPlayer(this, mark);
        } else {
            player = new TurnPlayer(this, mark);
        }
        return player;
    }

    /**
     * Creates the unit only when canRecruit holds. Only the exact classes Footman, Swordsman,
     * Knight and Master are accepted, and anything else throws. The unit is placed on the first
     * free spawn tile, joins the castle's group and is paid for from the group level.
     */
    public final UnitBase createUnit(Castle castle, Class unitClass) {
        if (canRecruit(castle)) {
            UnitBase unit;
            FigureFactory gameFactory = this.factory;
            if (unitClass == Footman.class) {
                unit = new Footman(gameFactory.store.footmanSheet);
            } else if (unitClass == Swordsman.class) {
                unit = new Swordsman(gameFactory.store.swordsmanSheet);
            } else if (unitClass == Knight.class) {
                unit = new Knight(gameFactory.store.knightSheet);
            } else if (unitClass == Master.class) {
                unit = new Master(gameFactory.store.masterSheet);
            } else {
                throw new IllegalArgumentException();
            }
            addFigure(unit, findFreeSpawnTile(castle));
            unit.speak(CollectionsKt.random(Keys.unitReplies, Random.Default));
            Schedule pc = getPlayerState(getOwnerAt(castle.position));
            Group group = pc.findGroup(castle);
            if (group == null) {
                throw new IllegalArgumentException();
            } else if (pc.findGroupOf(unit) == null) {
                group.addItem(unit);
                // The unit's cost is getCost(), taken from the group's level. The level may
                // not go below zero.
                int level = group.level - unit.getCost();
                if (level >= 0) {
                    group.level = level;
                    if (pc instanceof ExpansionPlayer) {
                        updateCastleBanners((Barracks) castle);
                    }
                    return unit;
                }
                throw new IllegalArgumentException();
            } else {
                throw new IllegalArgumentException();
            }
        } else {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Clears the selected flag on every board position, not only those set by the last
     * highlightMoves.
     */
    public final void clearHighlights() {
        Iterator iterator = this.board.positions().iterator();
        while (iterator.hasNext()) {
            getTile((Position) iterator.next()).selected = false;
        }
    }

    /**
     * Only a selected Barracks is cleared here; the view's gold and income values are reset to
     * null, matching what selectCastle filled in.
     */
    public final void deselectCastle() {
        if (this.selectedFigure instanceof Barracks) {
            deselectFigure();
            BaseViewModel viewModel = this.ui.viewModel;
            viewModel.setState(GameViewState.copy((GameViewState) viewModel.state, 0, 0, null, false, false, null, null, 63));
        }
    }

    /**
     * Highlights are cleared only when a unit was selected, since only units set them; a redraw is
     * requested in every case.
     */
    public final void deselectFigure() {
        if (this.selectedFigure instanceof UnitBase) {
            clearHighlights();
        }
        this.selectedFigure = null;
        this.engine.surface.needsRedraw = true;
    }

    /**
     * Returns the first figure on the tile in the set's iteration order. A tile can hold more than
     * one figure, such as a Joiner placed on a partner's tile or a Banner on a castle's tile, so
     * which one is returned then depends on that order.
     */
    public final Piece getFigureAt(Position pos) {
        Iterator itr = this.board.figures.iterator();
        while (itr.hasNext()) {
            Piece piece = (Piece) itr.next();
            if (piece.position.equals(pos)) {
                return piece;
            }
        }
        return null;
    }

    /**
     * Returns the first castle in the flood-filled region's figure set, or null when the region
     * has none or the start tile does not match the mark.
     */
    public final Castle findRegionCastle(Position pos, Mark myMark) {
        Iterator itr = computeReachable(pos, new MarkPredicate(myMark)).figures.iterator();
        while (itr.hasNext()) {
            Piece piece = (Piece) itr.next();
            if (piece instanceof Castle) {
                return (Castle) piece;
            }
        }
        return null;
    }

    public final Schedule getActivePlayerState() {
        Mark mark = this.activePlayer;
        if (mark == null) {
            return null;
        }
        return getPlayerState(mark);
    }

    /**
     * Linear search by mark equality; an unknown mark, including null, gives null.
     */
    public final Schedule getPlayerState(Mark mark) {
        Iterator it = this.playerStates.iterator();
        while (it.hasNext()) {
            Schedule pc = (Schedule) it.next();
            if (pc.mark.equals(mark)) {
                return pc;
            }
        }
        return null;
    }

    public final Marking getTile(Position gridCoords) {
        return this.board.tile(gridCoords);
    }

    /**
     * A missing tile, or one that is not a Marking, gives null, which callers treat as unowned.
     */
    public final Mark getOwnerAt(Position gridCoords) {
        Marking tile = getTile(gridCoords);
        if (tile instanceof Marking) {
            return tile.mark;
        }
        return null;
    }

    public final Neighbors getNeighborhood(Position origin, MarkPredicate filter) {
        return this.board.neighbors(origin, new TilePredicate(filter, 0));
    }

    /**
     * Returns a copy of the board's figure set, so callers may add or remove figures while
     * iterating it, as startNewRound does when planting trees.
     */
    public final HashSet getAllFigures() {
        HashSet figures = new HashSet();
        Iterator itr = Collections.unmodifiableSet(this.board.figures).iterator();
        while (itr.hasNext()) {
            Piece piece = (Piece) itr.next();
            figures.add(piece);
        }
        return figures;
    }

    /**
     * Removes the figure from the stage list before checking the board set. A figure not on the
     * board throws, and it is also removed from the stage if present. A successful removal clears
     * its position and game.
     */
    public final void removeFigure(Piece target) {
        this.engine.stage.entities.remove(target);
        if (this.board.figures.remove(target)) {
            target.position = null;
            target.game = null;
            return;
        }
        throw new IllegalArgumentException("Figure was already removed.");
    }
}
