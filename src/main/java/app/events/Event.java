/*
 * Immutable base whose single value each subclass boxes from a boolean.
 */
package app.events;

/** The cover's load state; value tells whether the game's assets are loaded. */
public abstract class Event {
    public final Object value;

    public Event(Object value) {
        this.value = value;
    }
}
