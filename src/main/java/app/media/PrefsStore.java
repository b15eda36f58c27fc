package app.media;

import android.content.SharedPreferences;

/**
 * Provides access to app settings stored in {@link SharedPreferences}.
 */
public final class PrefsStore {
    public final SharedPreferences prefs;

    /**
     * Holds the given preferences without reading or writing them.
     */
    public PrefsStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }
}
