/*
 * A fixed six-slot array filled by Board.neighbors; slot k is direction k+1.
 */
package app.board;

/**
 * The six sides of a cell in direction order 1..6 (S, SW, NW, N, NE, SE); null where there is no
 * accepted neighbour.
 */
public final class Neighbors {

    public final Position[] cells = new Position[6];
}
