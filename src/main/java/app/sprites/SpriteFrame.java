/*
 * Pairs an image with a source rectangle whose width and height are set at construction and also
 * recorded in size. x and y start at 0, and subclasses move them.
 */
package app.sprites;

import app.geom.IntRect;

/**
 * A rectangle of an image. bitmap is a Bitmap, or a Drawable for the map background.
 */
public class SpriteFrame {

    public Object bitmap;
    public final Rect rect = new Rect();
    public final IntRect size;

    public SpriteFrame(int w, int h, Object bitmap) {
        this.bitmap = bitmap;
        rect.w = w;
        rect.h = h;
        size = new IntRect(w, h);
    }

    public static final class Rect {
        public int x;
        public int y;
        public int w;
        public int h;
    }
}
