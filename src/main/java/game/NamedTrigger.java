/*
 * Trigger subclass that passes its key to Trigger unchanged and adds nothing.
 */
package game;

import app.model.Trigger;

public final class NamedTrigger extends Trigger {
    public NamedTrigger(String key) {
        super(key);
    }
}
