/*
 * Keeps every frame, sprite and sheet, filled in by load; each field stays null until load runs.
 * Unit sheets are built by loadUnit with 13 strips each. Only the background comes from a drawable
 * resource; everything else is read through the loader's sprite files.
 */
package app.render;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import app.media.AssetLoader;
import app.sprites.Sprite;
import app.sprites.SpriteFrame;
import app.sprites.SpriteSheet;

/**
 * The game's sprites, loaded once by load() and shared by every battle. Figures animate their own
 * copies.
 */
public final class SpriteStore {

    /**
     * The six hex directions in strip order: walk strips take sheet indices 1 to 6 and fall strips
     * 7 to 12, in this order.
     */
    public static final String[] SIDES = {"s", "sw", "nw", "n", "ne", "se"};

    public final AssetLoader loader;
    public SpriteFrame background;
    // The ground of a land cell, drawn under its mark.
    public SpriteFrame groundFrame;
    public SpriteSheet footmanSheet;
    public SpriteSheet swordsmanSheet;
    public SpriteSheet knightSheet;
    public SpriteSheet masterSheet;
    public SpriteFrame castleSprite;
    // The burning castle.
    public Sprite castleAnimation;
    public SpriteFrame castleRecruitIcon;
    public SpriteFrame castleDebtIcon;
    public SpriteSheet treeSheet;
    public Sprite joinerSprite;
    public SpriteFrame tiredTraitSprite;
    public SpriteFrame warningTraitSprite;

    public SpriteStore(AssetLoader loader) {
        this.loader = loader;
    }

    public final void load() {
        // The background is a resource id looked up by name and wrapped as a frame at the
        // drawable's own size.
        Integer backgroundId = (Integer) loader.drawableResources.get("background");
        Drawable drawable = ContextCompat.getDrawable(loader.context, backgroundId);
        background = new SpriteFrame(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), drawable);
        groundFrame = loader.loadFrame("sprites/ground");
        footmanSheet = loadUnit("footman");
        swordsmanSheet = loadUnit("swordsman");
        knightSheet = loadUnit("knight");
        masterSheet = loadUnit("master");
        castleSprite = loader.loadFrame("sprites/castle");
        castleAnimation = loader.loadSprite("castle_burn", 8);
        castleRecruitIcon = loader.loadFrame("sprites/castle_recruit");
        castleDebtIcon = loader.loadFrame("sprites/castle_debt");
        // The tree sheet has three strips in this order: grow, stand, fall.
        treeSheet = loader.loadSpriteSheet("tree_grow", "tree_stand", "tree_fall");
        joinerSprite = loader.loadSprite("joiner", 8);
        tiredTraitSprite = loader.loadFrame("sprites/trait_tired");
        warningTraitSprite = loader.loadFrame("sprites/trait_warning");
    }

    // Strips "<unit>_stop", "<unit>_walk_<side>" and "<unit>_fall_<side>".
    private SpriteSheet loadUnit(String unit) {
        // One stop strip plus six walk and six fall strips; for footman, keys[1] is footman_walk_s
        // and keys[12] is footman_fall_se.
        String[] keys = new String[13];
        keys[0] = unit + "_stop";
        for (int i = 0; i < 6; i++) {
            keys[1 + i] = unit + "_walk_" + SIDES[i];
            keys[7 + i] = unit + "_fall_" + SIDES[i];
        }
        return loader.loadSpriteSheet(keys);
    }
}
