/*
 * Runs a tutorial on top of the normal controller, starting with TutorialStep(1) and an
 * EmptyStateHandler. The castle selection, state advance, pending figure and round start hooks
 * call trigger when their conditions hold. trigger fires each tutorial phase at most once: it
 * removes the phase from pending, stores it in phase and sets state 9. While state is 9 further
 * triggers are skipped but stay pending, so a later hook call can still fire them.
 */
package game;

import app.figures.FigureFactory;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import app.board.Position;
import app.board.Reachable;
import app.dirs.Dirs;
import app.game.units.Castle;
import app.game.units.StaticSprite;
import app.game.units.Ruins;
import app.model.GameController;
import app.model.Mark;
import app.model.MarkPredicate;
import app.model.Schedule;
import app.render.SpriteStore;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class GameState extends GameController {
	public TutorialState phase = TutorialState.NONE;
	/**
	 * Every phase starts pending; removal is what marks a phase as already shown.
	 */
	public final ArrayList pending = (ArrayList) CollectionsKt.toMutableList(TutorialState.ALL);
    public GameState(SpriteStore sprites, FigureFactory figures) {
        super(new TutorialStep(1), new EmptyStateHandler(), sprites, figures);
        Intrinsics.checkNotNullParameter(sprites, "sprites");
        Intrinsics.checkNotNullParameter(figures, "figures");
    }
    @Override public void selectCastle(Castle castle) {
        super.selectCastle(castle);
        trigger(TutorialState.CASTLE);
    }
    @Override public boolean advanceState() {
        int index;
        // State 0 maps to -1, which matches no case; other states go through StateIndexMaps, where
        // unlisted entries are 0 and also match no case.
        if (state == 0) {
        	index = -1;
        } else {
        	index = StateIndexMaps.stateIndexMap[Dirs.ordinalOf(state)];
        }
        final Mark player = Mark.FIRST;
        switch (index) {
        case 1:
	        trigger(TutorialState.STARTED);
	        trigger(TutorialState.FIRST_TURN);
	        // Check for current castles
	        final Schedule schedule = getPlayerState(player);
	        if (schedule != null) {
		        // For each castle of the first player, the region reachable under its owner's mark
		        // is searched for Ruins; one match is enough, and a repeat is harmless because the
		        // fired phase is no longer pending.
		        final Iterator it = schedule.collectOwners().iterator();
                while (it.hasNext()) {
                	final Castle castle = (Castle)it.next();
	            	// Check for growing trees
	            	final Position position = castle.position;
	            	final Mark owner = getOwnerAt(position);
		            Intrinsics.checkNotNullExpressionValue(owner, "getMark(...)");
		            final Reachable reachable = computeReachable(position, new MarkPredicate(owner));
		            final HashSet figures = reachable.figures;
		            Intrinsics.checkNotNullExpressionValue(figures, "getFigures(...)");
		            if (!figures.isEmpty())
		            {
		                final Iterator it3 = figures.iterator();
                        while (it3.hasNext()) {
                            if (it3.next() instanceof Ruins) {
        		                trigger(TutorialState.GROWING_TREE);
                                break;
                            }
                        }
		            }
                }
	        }
            break;
        case 2:
            trigger(TutorialState.EXPAND);
        	break;
        case 3:
            final Schedule playerSchedule = getPlayerState(player);
            // UNITE needs more than one castle, while END_TURN is attempted either way.
            if (playerSchedule != null && playerSchedule.collectOwners().size() > 1) {
                trigger(TutorialState.UNITE);
            }
            trigger(TutorialState.END_TURN);
            break;
        case 4:
            // Only when the current phase is the enum's fourth constant does the state move to 12;
            // otherwise this case changes nothing.
            if (phase == TutorialState.values()[3]) {
                setState(12);
            }
            break;
        }
        // The base advance runs after the tutorial checks, whichever case applied.
        return super.advanceState();
    }
	public final void trigger(TutorialState next) {
		if (state != 9) {
            if (pending.contains(next)) {
            	pending.remove(next);
            	phase = next;
            	setState(9);
            }
		}
	}
	@Override public void setPendingFigure(StaticSprite figure, Position source) {
		super.setPendingFigure(figure, source);
		// areEqual also treats a null owner as not FIRST, so a figure on an unowned tile fires the
		// phase too.
		if (!Intrinsics.areEqual(getOwnerAt(figure.position), Mark.FIRST)) {
            trigger(TutorialState.COMBINE_RECRUITS);
		}
	}
    @Override public void startNewRound() {
        // Levels and incomes are read before the base round start and the phase fires after it. A
        // later castle can replace an earlier verdict, but a castle without a deficit keeps it:
        // level 3 with income -5 gives -2, so RECRUITS_DIE; level 6 with income -5 gives
        // INCOME_BELOW.
        TutorialState next = TutorialState.NONE;
        final Schedule schedule = this.getPlayerState(Mark.FIRST);
        if (schedule != null) {
	        final Iterator it = schedule.collectOwners().iterator();
            while (it.hasNext()) {
            	final Castle castle = (Castle)it.next();
		        final int level = schedule.getLevel(castle);
            	final int capacity = schedule.getIncome(castle);
            	if (level + capacity < 0) {
            		next = TutorialState.RECRUITS_DIE;
            	} else if (capacity < 0) {
            		next = TutorialState.INCOME_BELOW;
            	}
            }
        }
        super.startNewRound();
        if (next != TutorialState.NONE) {
        	trigger(next);
        }
    }
}
