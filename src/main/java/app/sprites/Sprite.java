/*
 * Animates a strip of equal frames by moving the inherited source rectangle. setFrame puts rect.x
 * at the frame index times the frame width, and advance steps forward until atEnd. The copy
 * constructor shares the bitmap but gets its own frame counter and rectangle.
 */
package app.sprites;

import android.graphics.Bitmap;

/**
 * A strip of equal frames side by side in one bitmap; rect is the current frame.
 */
public class Sprite extends SpriteFrame {

    public final float scale;
    public int frames;
    public int frame;

    public Sprite(Bitmap bitmap, float scale, int frames) {
        // Frame width comes from integer division, so a 200-pixel strip of 3 frames gives frames
        // 66 pixels wide; a frame count below 1 counts as 1.
        super(bitmap.getWidth() / Math.max(frames, 1), bitmap.getHeight(), bitmap);
        this.scale = scale;
        this.frames = Math.max(frames, 1);
    }

    /**
     * A copy with its own frame counter; a plain frame becomes a one-frame strip.
     */
    public Sprite(SpriteFrame source) {
        super(source.rect.w, source.rect.h, source.bitmap);
        if (source instanceof Sprite) {
            Sprite s = (Sprite) source;
            this.scale = s.scale;
            this.frames = s.frames;
            setFrame(s.frame);
        } else {
            this.scale = 1f;
            this.frames = 1;
            rect.x = source.rect.x;
            rect.y = source.rect.y;
        }
    }

    public final void setFrame(int i) {
        frame = i;
        // Frame 2 of 64-pixel frames starts at x 128; y is left as it was.
        rect.x = i * rect.w;
    }

    public final int currentFrame() {
        return frame;
    }

    public final int frameCount() {
        return frames;
    }

    public final boolean atEnd() {
        // With only one frame this is always true, so advance never moves it.
        return frame >= frames - 1;
    }

    /**
     * Steps to the next frame and stays on the last one.
     */
    public final void advance() {
        if (!atEnd()) {
            setFrame(frame + 1);
        }
    }

    /**
     * A one-strip sprite has no other strip to play.
     */
    public void playEffect(String name) {
    }
}
