/*
 * Holds Count's constants as a Kotlin EnumEntries list, built once when the class loads.
 */
package app.scenario;

import app.model.Count;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public abstract class ScenarioOptions {
    public static final EnumEntries<Count> CHOICE_ENTRIES;

    static {
        CHOICE_ENTRIES = EnumEntriesKt.enumEntries(Count.values());
    }
}
