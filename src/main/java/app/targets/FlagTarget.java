/*
 * A Move subclass that only forwards its two positions to Move's constructor.
 */
package app.targets;

import app.board.Position;
import board.Move;

/**
 * Cutting a tree inside the own region.
 */
public final class FlagTarget extends Move {

    public FlagTarget(Position firstStep, Position secondStep) {
        super(firstStep, secondStep);
    }
}
