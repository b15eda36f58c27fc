/*
 * Holds the asset loader and sprite store it is given. newTree makes a new tree on the store's
 * tree sheet at each call, and the Ruins constructor starts its grow effect.
 */
package app.figures;

import app.game.units.Ruins;
import app.media.AssetLoader;
import app.render.SpriteStore;

/**
 * Hands the game its asset loader and sprite store, and makes the figures the rules create on
 * their own.
 */
public final class FigureFactory {

    public final AssetLoader assets;
    public final SpriteStore store;

    public FigureFactory(AssetLoader assets, SpriteStore store) {
        this.assets = assets;
        this.store = store;
    }

    /**
     * A new tree.
     */
    public final Ruins newTree() {
        return new Ruins(store.treeSheet);
    }
}
