/*
 * Keeps a fixed grid of Position objects, made once in the constructor, and a parallel array of
 * tile markings that decide which cells are on the map. position hands out the shared cell object
 * after a bounds check, and tile and positions read the markings. neighbors finds the six sides of
 * a cell, using the column's parity to pick the row offsets for the diagonals.
 */
package app.board;

import app.figures.TilePredicate;
import app.model.Marking;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * A hex board of columns offset by parity. Cells without a Marking are not part of the map.
 */
public final class Board {

    public final int columns;
    public final int rows;
    public final HashSet figures = new HashSet();
    public final Position[][] cells;
    public final Marking[][] tiles;

    public Board(int columns, int rows) {
        this.columns = columns;
        this.rows = rows;
        this.cells = new Position[columns][rows];
        this.tiles = new Marking[columns][rows];
        for (int x = 0; x < columns; x++) {
            for (int y = 0; y < rows; y++) {
                cells[x][y] = new Position(x, y);
            }
        }
    }

    /**
     * The canonical instance of the cell, or null outside the board.
     */
    public final Position position(int x, int y) {
        if (x < 0 || y < 0 || x >= columns || y >= rows) {
            return null;
        }
        return cells[x][y];
    }

    public final Marking tile(Position p) {
        // Checks bounds through position, so a Position built by hand outside the grid gives null
        // instead of an array index error.
        if (p == null || position(p.x, p.y) == null) {
            return null;
        }
        return tiles[p.x][p.y];
    }

    /**
     * Every cell that holds a tile, column by column.
     */
    public final List positions() {
        ArrayList list = new ArrayList();
        for (int x = 0; x < columns; x++) {
            for (int y = 0; y < rows; y++) {
                if (tiles[x][y] != null) {
                    list.add(cells[x][y]);
                }
            }
        }
        return list;
    }

    /**
     * Sides in direction order 1 S, 2 SW, 3 NW, 4 N, 5 NE, 6 SE (GameController.getDirection). A
     * side is kept when it holds a tile that the predicate, if any, accepts.
     */
    public final Neighbors neighbors(Position p, TilePredicate predicate) {
        Neighbors n = new Neighbors();
        int x = p.x;
        int y = p.y;
        // Even columns get up 1 and down 0, so their diagonal neighbours sit on rows y-1 and y;
        // odd columns get up 0 and down 1, giving rows y and y+1. Example: from (2,3), NW is
        // (1,2), SW is (1,3), NE is (3,2) and SE is (3,3).
        int up = (x + 1) % 2;
        int down = x % 2;
        Position[] sides = {
            position(x, y + 1),
            position(x - 1, y + down),
            position(x - 1, y - up),
            position(x, y - 1),
            position(x + 1, y - up),
            position(x + 1, y + down),
        };
        // Slot k holds direction k+1. Sides off the board, without a tile or rejected by the
        // predicate stay null.
        for (int k = 0; k < 6; k++) {
            Position side = sides[k];
            if (side != null) {
                Marking tile = tiles[side.x][side.y];
                if (tile != null && (predicate == null || predicate.test(tile))) {
                    n.cells[k] = side;
                }
            }
        }
        return n;
    }
}
