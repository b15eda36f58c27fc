/*
 * Trigger subclass passing its key unchanged; ScenarioGeneratedState casts saveWriter to it.
 */
package game;

import app.model.Trigger;

public final class ScenarioTrigger extends Trigger {
    public ScenarioTrigger(String key) {
        super(key);
    }
}
