/*
 * Immutable pairing of a string key with a sprite frame.
 */
package app.model;

import app.sprites.SpriteFrame;

public final class Slot {

    public final String key;
    public final SpriteFrame value;

    public Slot(String key, SpriteFrame value) {
        this.key = key;
        this.value = value;
    }
}
