/*
 * Draws a castle and then, only while it is waiting, overlays up to two status icons chosen by
 * showsRecruitIcon and showsDebtIcon. With both flags set the icons sit side by side around the x
 * origin, and with one flag set that icon is centred on x. Every icon is offset from y by one
 * scaled icon height.
 */
package app.game.units;

import app.media.CanvasRenderer;
import app.sprites.Sprite;
import app.sprites.SpriteFrame;

import static app.scene.Constants.scale;

public final class Barracks extends Castle {

    public final SpriteFrame debtIcon;
    public final SpriteFrame recruitIcon;
    public boolean showsRecruitIcon;
    public boolean showsDebtIcon;

    public Barracks(SpriteFrame sf, Sprite sprite, SpriteFrame debtIcon, SpriteFrame recruitIcon) {
        super(sf, sprite);

        this.debtIcon = debtIcon;
        this.recruitIcon = recruitIcon;
    }

    @Override
    public final void draw(CanvasRenderer c) {
        super.draw(c);

        // Both icons use recruitIcon's scaled size. Example: width 10 at scale 1.5 rounds to 15, so
        // with both banners recruitIcon goes at x - 17 and debtIcon at x + 2.
        final int flagWidth = Math.round(recruitIcon.size.width * scale);
        final int flagHeight = Math.round(recruitIcon.size.height * scale);

        // Icons appear only while Castle.state is 1, so at any other state nothing is added to the
        // castle drawing.
        if (isWaiting()) {
            if (showsRecruitIcon && showsDebtIcon) {
                c.drawBitmapScaled(recruitIcon,
                    bounds.x - flagWidth - 2, bounds.y + flagHeight);
                c.drawBitmapScaled(debtIcon,
                    bounds.x + 2, bounds.y + flagHeight);

            } else if (showsRecruitIcon) {
                // Float halving centres the single icon: a scaled width of 15 places it at x -
                // 7.5, while the paired layout uses whole pixels.
                c.drawBitmapScaled(recruitIcon,
                    bounds.x - flagWidth / 2f, bounds.y + flagHeight);

            } else if (showsDebtIcon) {
                c.drawBitmapScaled(debtIcon,
                    bounds.x - flagWidth / 2f, bounds.y + flagHeight);
            }
        }
    }
}
