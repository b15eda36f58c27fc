package app.events;

/** Loading succeeded; the main menu follows. */
public final class MenuEvent extends Event {
    /**
     * Boxes its flag through Boolean.valueOf, so value is always a Boolean.
     */
    public MenuEvent(boolean value) {
        super(Boolean.valueOf(value));
    }
}
