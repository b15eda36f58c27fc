package app.input;

/**
 * Posted when a second finger touches the map: the press in progress is dropped.
 */
public final class Cancel implements Input {
}
