/*
 * Adds the attacked Actor to Move's two steps; all three fields are final and set once.
 */
package moves;

import app.board.Position;
import app.engine.Actor;
import board.Move;

/**
 * An attack on an enemy unit or castle.
 */
public final class AttackMove extends Move {

    public final Actor target;

    public AttackMove(Position firstStep, Position secondStep, Actor target) {
        super(firstStep, secondStep);
        this.target = target;
    }
}
