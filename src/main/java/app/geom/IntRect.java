/*
 * Public width and height fields, set by the constructor and changeable later.
 */
package app.geom;

/**
 * A mutable integer size.
 */
public final class IntRect {
    public int width;
    public int height;

    public IntRect(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
