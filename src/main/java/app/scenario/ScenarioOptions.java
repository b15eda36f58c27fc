package app.scenario;

import app.model.Count;

public abstract class ScenarioOptions {
    public static final y3.a_2 CHOICE_ENTRIES;

    static {
        // Built once when the class loads, in Count.values() order.
        CHOICE_ENTRIES = a.a_2.j(Count.values());
    }
}
