/*
 * Registers SoundPool samples under string names and plays them by name, with soundIds mapping
 * each name to the pool's integer sound ID. A name can be loaded only once until it is unloaded. A
 * duplicate load, or an unload or enabled play of an unknown name, throws
 * IllegalArgumentException.
 */
package app.media;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.SoundPool;

import java.util.HashMap;

public final class SoundPlayer {
    public final SoundPool soundPool;
    public final HashMap soundIds;

    public boolean enabled;

    public SoundPlayer(SoundPool soundPool) {
        this.soundIds = new HashMap();
        this.enabled = true;
        this.soundPool = soundPool;
    }

    public void loadResource(int resId, Context context, String name) {
        if (soundIds.containsKey(name)) {
            throw new IllegalArgumentException();
        } else {
            soundIds.put(name, soundPool.load(context, resId, 1));
        }
    }
    public void loadAsset(String name, AssetFileDescriptor afd) {
        if (soundIds.containsKey(name)) {
            throw new IllegalArgumentException();
        } else {
            soundIds.put(name, soundPool.load(afd, 1));
        }
    }

    public void unload(String name) {
        Object entry = this.soundIds.remove(name);
        if (entry == null) {
            throw new IllegalArgumentException();
        } else {
            int soundID = (Integer) entry;
            this.soundPool.unload(soundID);
        }
    }

    public void play(String name) {
        // When disabled, play returns at once without looking up the name, so unknown names throw
        // only while sound is enabled.
        if (this.enabled) {
            Object entry = this.soundIds.get(name);
            if (entry == null) {
                throw new IllegalArgumentException();
            }

            int soundID = (Integer) entry;
            if (soundID == 0) {
                throw new IllegalArgumentException();
            }

            // Plays at full volume on both channels, priority 0, no looping and normal speed.
            this.soundPool.play(soundID, 1.0F, 1.0F, 0, 0, 1.0F);
        }

    }
}
