/*
 * Base of AttackMove and JoinMove, which each add a target; both steps are final and set only by
 * the constructor.
 */
package board;

import app.board.Position;

/**
 * A two-step action: firstStep is the tile inside the mover's region to go to, secondStep the
 * target tile.
 */
public class Move {

    public final Position firstStep;
    public final Position secondStep;

    public Move(Position firstStep, Position secondStep) {
        this.firstStep = firstStep;
        this.secondStep = secondStep;
    }
}
