/*
 * A plain mutable holder with no logic. bestTile stays null and bestNeighborCount 0 until
 * something sets them.
 */
package app.board;

import java.util.HashSet;

/**
 * Result of a flood over one region: its tiles, the figures standing on them and the free tile
 * with the most accepted sides.
 */
public final class Reachable {

    public final HashSet tiles = new HashSet();
    public final HashSet figures = new HashSet();
    public Position bestTile;
    public int bestNeighborCount;
}
