package app.input;

/**
 * Anything posted to the input queue and handed to the input handlers on the render thread.
 */
public interface Input {
}
