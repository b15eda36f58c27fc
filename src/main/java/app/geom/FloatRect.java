/*
 * A float rectangle with public fields that figures change in place. The centre helpers add half
 * the size to the origin; for example, x 10 and width 4 give centerX 12.
 */
package app.geom;

/**
 * A mutable rectangle given by its origin and size.
 */
public final class FloatRect {
    public float x;
    public float y;
    public float width;
    public float height;

    public FloatRect() {
    }

    public FloatRect(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public final float centerX() {
        return this.x + this.width / 2.0f;
    }

    public final float centerY() {
        return this.y + this.height / 2.0f;
    }
}
