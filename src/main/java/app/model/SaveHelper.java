/*
 * Pairs a fixed asset loader with a frame map that keeps insertion order; the map starts empty and
 * is filled and emptied by other code.
 */
package app.model;

import app.media.AssetLoader;
import app.sprites.SpriteFrame;

import java.util.LinkedHashMap;

/**
 * Holds the asset loader the game's sounds are loaded and released through.
 */
public final class SaveHelper {

    public final AssetLoader assets;
    /** Tile frames loaded for a battle, by name; the game screen recycles them when it closes. */
    public final LinkedHashMap<String, SpriteFrame> frames = new LinkedHashMap<>();

    public SaveHelper(AssetLoader assets) {
        this.assets = assets;
    }
}
