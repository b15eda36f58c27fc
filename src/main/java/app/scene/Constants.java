/*
 * Holds the map's drawing sizes as mutable statics for other code to rescale, plus two helpers
 * that give the top-left corner of a cell's box from its column and row.
 */
package app.scene;

import app.geom.FloatRect;
import app.geom.IntRect;
import app.geom.Point;

/**
 * Drawing metrics of the map, in pixels at the current scale (SceneController sets the scale from
 * the screen density). Columns are half a cellWidth apart and every odd column sits half a cell
 * lower; a cell's hexagon is four quarterWidths wide and two halfHeights tall. A walking figure
 * crosses to the next cell in 8 ticks of stepX by stepY (2 stepY straight up or down).
 */
public final class Constants {
    public static float scale = 1.0f;
    // the same scale under the names the painter, the loader and the map fragment read
    public static float DP = 1.0f;
    public static float SPRITE_SCALE = 1.0f;
    public static float unit = 1.0f;
    public static float iconSize = 48.0f;
    public static float smallIconSize = 32.0f;
    public static float cellHeight = 96.0f;
    public static float cellWidth = 192.0f;
    public static float strokeWidth = 4.0f;
    public static float textSize = 24.0f;
    public static float stepX = 12.0f;
    public static float stepY = 6.0f;
    public static float quarterWidth = 32.0f;
    public static float halfHeight = 48.0f;
    public static final FloatRect cellBounds = new FloatRect(0.0f, 0.0f, 128.0f, 96.0f);
    public static final FloatRect cellBaseBounds = new FloatRect(0.0f, 0.0f, 128.0f, 48.0f);
    public static final Point cellOffset = new Point(64.0f, 48.0f);
    public static final IntRect iconBounds = new IntRect(48, 48);

    public static float columnX(int col) {
        // At the default width, column 3 starts at 3 * 192 / 2 = 288.
        return col * cellWidth / 2.0f;
    }

    public static float rowY(int col, int row) {
        // Odd columns add half a cell height, so column 1, row 2 gives 2 * 96 + 48 = 240 at the
        // default size.
        return row * cellHeight + (col % 2) * cellHeight / 2.0f;
    }
}
