/*
 * Adds the UnitBase to join to Move's two steps; all three fields are final and set once.
 */
package moves;

import app.board.Position;
import app.game.units.UnitBase;
import board.Move;

/**
 * Joining an own unit into the next tier.
 */
public final class JoinMove extends Move {

    public final UnitBase target;

    public JoinMove(Position firstStep, Position secondStep, UnitBase target) {
        super(firstStep, secondStep);
        this.target = target;
    }
}
