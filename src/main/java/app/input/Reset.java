package app.input;

/**
 * Posted by the render thread after a fault inside a frame.
 */
public final class Reset implements Input {
}
