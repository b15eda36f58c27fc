package app.events;

/** Loading failed. */
public final class StopEvent extends Event {
    /**
     * Its flag is boxed through Boolean.valueOf, so value is always a Boolean.
     */
    public StopEvent(boolean value) {
        super(Boolean.valueOf(value));
    }
}
