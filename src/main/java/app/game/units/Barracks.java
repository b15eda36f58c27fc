package app.game.units;

import app.media.CanvasRenderer;
import app.sprites.Sprite;
import app.sprites.SpriteFrame;

import static app.scene.Constants.scale;

public final class Barracks extends Castle {

    public final SpriteFrame leftIcon;
    public final SpriteFrame rightIcon;
    public boolean hasLeftBanner;
    public boolean hasRightBanner;

    public Barracks(SpriteFrame sf, Sprite sprite, SpriteFrame leftFlag, SpriteFrame rightFlag) {
        super(sf, sprite);

        this.leftIcon = leftFlag;
        this.rightIcon = rightFlag;
    }

    @Override
    public final void draw(CanvasRenderer c) {
        super.draw(c);

        // Both icons use rightIcon's scaled size. Example: width 10 at scale 1.5 rounds to 15, so
        // with both banners rightIcon goes at x - 17 and leftIcon at x + 2.
        final int flagWidth = Math.round(rightIcon.size.width * scale);
        final int flagHeight = Math.round(rightIcon.size.height * scale);

        // Flags show only while the castle is waiting, which is state 1.
        if (isWaiting()) {
            if (hasLeftBanner && hasRightBanner) {
                c.drawBitmapScaled(rightIcon,
                    bounds.x - flagWidth - 2, bounds.y + flagHeight);
                c.drawBitmapScaled(leftIcon,
                    bounds.x + 2, bounds.y + flagHeight);

            } else if (hasLeftBanner) {
                // With a single banner the icon shifts left by half its width, e.g. 7.5 for width
                // 15.
                c.drawBitmapScaled(rightIcon,
                    bounds.x - flagWidth / 2f, bounds.y + flagHeight);

            } else if (hasRightBanner) {
                c.drawBitmapScaled(leftIcon,
                    bounds.x - flagWidth / 2f, bounds.y + flagHeight);
            }
        }
    }
}
