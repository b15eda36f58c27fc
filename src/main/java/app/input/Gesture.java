/*
 * An immutable touch record. For a drag, x and y are distances rather than positions, so they may
 * be negative.
 */
package app.input;

/**
 * A touch on the map: kind 1 is a press at (x, y), kind 2 a tap at (x, y) and kind 3 a drag by
 * the distances (x, y) since the previous one.
 */
public final class Gesture implements Input {
    public final float x;
    public final float y;
    public final int kind;

    public Gesture(float x, float y, int kind) {
        this.x = x;
        this.y = y;
        this.kind = kind;
    }
}
