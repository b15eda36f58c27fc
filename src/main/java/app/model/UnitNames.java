package app.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Every sound of the random lists in Keys, loaded and unloaded with the unit sounds.
 */
public final class UnitNames {

    public static final List<String> ROSTER = new ArrayList<>();

    static {
        ROSTER.addAll(Keys.unitReplies);
        ROSTER.addAll(Keys.sound);
    }

    private UnitNames() {
    }
}
