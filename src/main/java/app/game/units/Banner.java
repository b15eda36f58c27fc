/*
 * A text figure sized once at construction by measuring its string with a Paint set to the style's
 * typeface and size. onPlaced centres it above its castle, plays the coins sound and sets the
 * castle waiting. tick then lifts it by one scale unit per frame until LIFETIME ends it, removes
 * it and frees the castle.
 */
package app.game.units;

import android.graphics.Paint;

import app.figures.Piece;
import app.graphics.TextStyle;
import app.media.CanvasRenderer;

import static app.scene.Constants.scale;

/**
 * A short label over a castle, such as the capture bonus "+ N coins". It rises for a while, then
 * leaves the board. A captured castle waits under it (state 2) and becomes capturable (state 3)
 * when the banner goes, so the attacker burns it only then.
 */
public final class Banner extends Piece {

    public static final int LIFETIME = 60;

    public final Castle castle;
    public final String text;
    public final TextStyle style;
    public final float textSize;
    public final float padding;
    public final int textColor;
    public final int backgroundColor;
    public int age;

    public Banner(Castle castle, String text, TextStyle style, float textSize, float padding, int textColor, int backgroundColor) {
        this.castle = castle;
        this.text = text;
        this.style = style;
        this.textSize = textSize;
        this.padding = padding;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
        Paint paint = new Paint();
        paint.setTypeface(style.typeface);
        paint.setTextSize(textSize);
        // Padding is counted twice, once on each side. draw centres the text on these bounds.
        bounds.width = paint.measureText(text) + 2 * padding;
        bounds.height = textSize + 2 * padding;
    }

    @Override
    public final void onPlaced() {
        // Reads the castle's bounds, so the castle must be placed before its banner.
        bounds.x = castle.bounds.x + (castle.bounds.width - bounds.width) / 2;
        bounds.y = castle.bounds.y - bounds.height;
        // Drawn above every other figure.
        layer.depth = Float.MAX_VALUE;
        game.reorderFigure(this);
        castle.state = 2;
        game.playSound("coins");
    }

    @Override
    public final boolean tick() {
        age++;
        // age reaches 60 on the sixtieth tick, which removes the banner and returns false. The 59
        // ticks before it each lift it, so it rises 59 times scale in all.
        if (age >= LIFETIME) {
            castle.state = 3;
            game.removeFigure(this);
            return false;
        }
        bounds.y -= scale;
        return true;
    }

    @Override
    public final void draw(CanvasRenderer c) {
        c.drawLabel(text, style.typeface, textSize, padding, textColor, backgroundColor,
                bounds.centerX(), bounds.centerY());
    }
}
