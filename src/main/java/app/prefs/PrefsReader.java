/*
 * Turns a stored integer back into a Count by its position in Count.values(), so reordering the
 * enum changes what stored values mean.
 */
package app.prefs;

import app.media.PrefsStore;
import app.model.Count;

/**
 * Reads the scenario options, which ScenarioChoiceClickListener stores by ordinal.
 */
public final class PrefsReader {

    /**
     * FEW when nothing has been stored under the key.
     */
    public static Count readCount(PrefsStore prefs, String key) {
        // A stored value outside the enum's range throws here.
        return Count.values()[prefs.prefs.getInt(key, 0)];
    }
}
