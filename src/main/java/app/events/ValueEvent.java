package app.events;

/** Initial state: nothing loaded yet. */
public final class ValueEvent extends Event {
    /**
     * Boxes its flag with Boolean.valueOf; value is never a primitive.
     */
    public ValueEvent(boolean value) {
        super(Boolean.valueOf(value));
    }
}
