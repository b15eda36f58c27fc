/*
 * Holds five lists, one per kind of outcome, filled by the move search. allMoves joins four of
 * them into a new list, so a caller can change the result without touching the stored lists.
 */
package app.actions;

import java.util.ArrayList;

/**
 * The actions found by GameController.collectMoveTargets, by kind.
 */
public final class ActionSets {

    public final ArrayList attackMoves = new ArrayList();
    public final ArrayList captureMoves = new ArrayList();
    public final ArrayList joinMoves = new ArrayList();
    public final ArrayList cutTreeMoves = new ArrayList();
    public final ArrayList blockedMoves = new ArrayList();

    /**
     * Every action a unit can take; blocked tiles are not actions.
     */
    public final ArrayList allMoves() {
        // The result runs attack, capture, join, then cut-tree moves; blockedMoves is not added.
        ArrayList all = new ArrayList(attackMoves);
        all.addAll(captureMoves);
        all.addAll(joinMoves);
        all.addAll(cutTreeMoves);
        return all;
    }
}
