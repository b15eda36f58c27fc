/*
 * Builds one list when the class loads, replies first and then steps, so its five entries follow
 * the order of Keys.
 */
package app.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Every sound of the random lists in Keys, loaded and unloaded with the unit sounds.
 */
public final class UnitNames {

    public static final List<String> SOUNDS = new ArrayList<>();

    static {
        SOUNDS.addAll(Keys.unitReplies);
        SOUNDS.addAll(Keys.unitSteps);
    }

    private UnitNames() {
    }
}
