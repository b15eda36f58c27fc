/*
 * Sets up a scenario board as a Step. update reads the controller state and either generates a
 * board from the loaded battle map (state 1) or loads a saved scenario (state 3 for the plain
 * save, state 2 for the generated one), moving to 4 on success and 5 on failure. Generation takes
 * every tile whose mark is non-null as a candidate and clears those marks. It then places pairs of
 * the first player's mark, adds the other players in shuffled order, places pairs for random enemy
 * marks and turns random candidates into trees. The placement overrides forward to the base Step
 * only while isActive() sees state 4, 3 or 2.
 */
package game;

import app.battles.ScenarioBattle;
import app.board.Neighbors;
import app.board.Position;
import app.model.GameController;
import app.model.Mark;
import app.model.MarkPredicate;
import app.model.Step;
import kotlin.collections.CollectionsKt;
import kotlin.random.Random;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class MarkPlacementStep extends Step {
	/**
	 * Indexed by the ordinal of the battle's castles, enemies and trees settings; each count is
	 * scaled by the number of candidates before use.
	 */
	public final static int[] CASTLE_COUNTS = new int[] { 1, 2, 3 };
	public final static int[] ENEMY_COUNTS = new int[] { 2, 3, 4 };
	public final static int[] TREE_COUNTS = new int[] { 2, 3, 4 };
	/**
	 * Positions still free for placement; placeMark and tree placement remove the ones they use.
	 */
	public final ArrayList selected = new ArrayList();
	/**
	 * Fixed-size list of opponent marks; shuffling reorders it in place, which sets the order in
	 * which these players are added.
	 */
	public final List marks = Arrays.asList(Mark.SECOND, Mark.THIRD, Mark.FOURTH);
    @Override public void placeFigure(int command, Position position) {
    	if (isActive()) {
    		super.placeFigure(command, position);
    	}
    }
    @Override public void setFigureProperty(Position position, String tag, String content) {
    	if (isActive()) {
    		super.setFigureProperty(position, tag, content);
    	}
    }
    @Override public void addPlayer(Mark mark) {
    	if (isActive()) {
    		super.addPlayer(mark);
    	}
    }
	@Override public void placeTree(Position position) {
    	if (isActive()) {
    		super.placeTree(position);
    	}
	}
    @Override public void update() {
    	final GameController game = this.controller;
        final int state = game.state;
        if (state == 1) {
            // setState(4) comes before the placement calls so that their isActive() guards let
            // them through.
            if (loadBattleMap(game.battle.battleId)) {
            	setState(4);
            	// Collect all marked positions
                selected.clear();
                final List positions = new ArrayList();
                final Iterator it = game.board.positions().iterator();
                while (it.hasNext()) {
                    final Position position = (Position)it.next();
                    // Only tiles that carry a mark become candidates; their marks are reset to
                    // NONE below so placeMark starts from an empty board.
                    if (game.getTile(position).mark != null) {
                        positions.add(position);
                    }
                }
                selected.addAll(positions);
                // Clear the marks of all selected positions
                for (Object position : selected) {
                    game.getTile((Position)position).mark = Mark.NONE;
                }
                // Compute density scale
                final float scale = selected.size() / 28.0f;
                // 1. Place starting marks
                addPlayer(Mark.FIRST);
                // Counts scale with candidates over 28: 14 candidates give 0.5, so castles at
                // ordinal 0 place round(1 * 0.5) = 1 pair, while 56 candidates at ordinal 1 give
                // round(2 * 2.0) = 4 pairs.
                for (int i = Math.round(CASTLE_COUNTS[((ScenarioBattle)game.battle).castles.ordinal()] * scale); i > 0; --i) {
                    placeMark(Mark.FIRST);
                }
                Collections.shuffle(marks);
                // Announce the remaining marks
                final Iterator it2 = marks.iterator();
                while (it2.hasNext()) {
                	addPlayer((Mark)it2.next());
                }
                // 2. Place additional marks
                for (int i = Math.round(ENEMY_COUNTS[((ScenarioBattle)game.battle).enemies.ordinal()] * scale); i > 0; --i) {
                    // marks always holds three entries, so the random pick is never null; the same
                    // mark may be chosen more than once.
                    placeMark((Mark)CollectionsKt.randomOrNull(marks, Random.Default));
                }
                // 3. Remove some marks
                for (int i = Math.round(TREE_COUNTS[((ScenarioBattle)game.battle).trees.ordinal()] * scale); i > 0; --i) {
                    // Each tree goes on a random remaining candidate, which is then removed so it
                    // cannot be picked twice.
                    final Position position = (Position)CollectionsKt.randomOrNull(selected, Random.Default);
                    placeTree(position);
                    selected.remove(position);
                }
                // Done
                setState(1);
            }
            else
            {
                // Not completed
                setState(5);
            }
        }
        else if (state == 3)
        {
            // State 3 restores the plain scenario save and state 2 the generated one; both use the
            // same success and failure states as generation.
            if (loadSave("save_scenario")) {
                setState(4);
            } else {
                setState(5);
            }
        }
        else if (state == 2)
        {
            if (loadSave("save_scenario_generated")) {
                setState(4);
            } else {
                setState(5);
            }
        }
    }
    /**
     * Marks a picked position and one free neighbor with the same mark, then removes both from
     * selected. Returns after one pair; ends without placing once no selected position is left to
     * try for this mark.
     */
    public final void placeMark(Mark mark) {
        // A copy, so crossing a position off here leaves it in selected.
        ArrayList candidates = new ArrayList(selected);
        while (!candidates.isEmpty())
        {
            Position position = (Position)CollectionsKt.randomOrNull(candidates, Random.Default);
            // Each position is tried once for this mark; a rejected one stays in selected for others.
            candidates.remove(position);
            // neighbors holds the adjacent cells with mark NONE and markedNeighbors those already
            // carrying this mark; cells has null holes for non-matching slots.
            Neighbors neighbors = controller.getNeighborhood(position, new MarkPredicate(Mark.NONE));
            Neighbors markedNeighbors = controller.getNeighborhood(position, new MarkPredicate(mark));
            boolean haveNeighborMark = false;
            for (Position element : markedNeighbors.cells) {
                if (element != null) {
                    haveNeighborMark = true;
                    break;
                }
            }
            // A position next to an existing cell of this mark is skipped, which keeps pairs of
            // one mark apart.
            if (haveNeighborMark)
            {
                continue;
            }
            // Count the empty neighbors
            int neighborCount = 0;
            for (Position element : neighbors.cells) {
                if (element != null) {
                    neighborCount++;
                }
            }
            // Find some position without their own neighbor marks
            for (int j = 0; j < neighborCount; ++j)
            {
                // Prepare selected empty neighbors (may contain holes)
                ArrayList emptyCells = new ArrayList();
                // Built from the six neighbor slots; picks are made with replacement, so up to
                // neighborCount random tries may hit the same cell again.
                for (int k = 0; k < 6; ++k) {
                    Position p = neighbors.cells[k];
                    if (p != null) {
                        emptyCells.add(p);
                    }
                }
                // Pick a random neighbor
                Position neighbor = (Position)CollectionsKt.randomOrNull(emptyCells, Random.Default);
                // Never null here, since the retry loop runs only when neighborCount found at
                // least one empty cell.
                if (neighbor != null)
                {
                    // Check if there is no neighbor mark for this position
                    Neighbors markedNextToNeighbor = controller.getNeighborhood(neighbor, new MarkPredicate(mark));
                    boolean neighborMarkExist = false;
                    for (Position element : markedNextToNeighbor.cells) {
                        if (element != null) {
                            neighborMarkExist = true;
                            break;
                        }
                    }
                    // A neighbor touching this mark is rejected and another random pick is tried.
                    if (neighborMarkExist)
                    {
                        continue;
                    }
                    // Put mark to free position
                    controller.getTile(neighbor).mark = mark;
                    selected.remove(neighbor);
                    // Put mark to the picked position
                    controller.getTile(position).mark = mark;
                    placeFigure(10, position);
                    selected.remove(position);
                    return;
                }
            }
        }
    }
    /**
     * True for states 4, 3 and 2, which are the state update sets before generating and the two
     * states it reads for loading saves.
     */
    public final boolean isActive() {
    	final int state = controller.state;
		return (state == 4 || state == 3 || state == 2);
    }
}
