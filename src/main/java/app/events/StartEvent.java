package app.events;

/** Loading has started. */
public final class StartEvent extends Event {
    /**
     * Stores its flag boxed through Boolean.valueOf, like every other Event.
     */
    public StartEvent(boolean value) {
        super(Boolean.valueOf(value));
    }
}
