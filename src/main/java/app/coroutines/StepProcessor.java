package app.coroutines;

/**
 * Processes one input.
 */
public interface StepProcessor {
    /**
     * Both the input and the result are untyped Objects.
     */
    Object process(Object input, v3.d_2 completion);
}
