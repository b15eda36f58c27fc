/*
 * A Sprite whose strips come from a name-to-bitmap map; playEffect swaps in one strip and
 * recomputes the frame size and count.
 */
package app.sprites;

import android.graphics.Bitmap;

import java.util.HashMap;

/**
 * Named strips of square frames (name to bitmap); playEffect switches to a strip from its first
 * frame.
 */
public final class SpriteSheet extends Sprite {

    public final HashMap bitmaps;

    public SpriteSheet() {
        super(new SpriteFrame(0, 0, null));
        this.bitmaps = new HashMap();
    }

    public SpriteSheet(SpriteSheet source) {
        super(source);
        // Copies share one map, so strips added later reach every copy.
        this.bitmaps = source.bitmaps;
    }

    @Override
    public final void playEffect(String name) {
        Bitmap b = (Bitmap) bitmaps.get(name);
        bitmap = b;
        if (b != null) {
            // Frames are square, with a side equal to the bitmap height: a 320 by 64 strip gives
            // five frames.
            rect.w = b.getHeight();
            rect.h = b.getHeight();
            frames = Math.max(1, b.getWidth() / Math.max(1, b.getHeight()));
        }
        setFrame(0);
    }
}
