/*
 * An immutable cell coordinate. Equality compares x and y, so a Position made outside
 * Board.position still matches in sets and maps.
 */
package app.board;

/**
 * One cell of the board: x is the column, y the row. Board.position hands out one instance per
 * cell, so the rules may compare positions with ==.
 */
public final class Position {

    public final int x;
    public final int y;

    public Position(int x, int y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Position)) return false;
        Position p = (Position) o;
        return x == p.x && y == p.y;
    }

    @Override
    public final int hashCode() {
        // Example: (2,3) hashes to 65. Distinct cells can collide: (1,0) and (0,31) both give 31.
        return 31 * x + y;
    }
}
