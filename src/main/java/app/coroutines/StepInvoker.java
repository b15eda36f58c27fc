package app.coroutines;

/**
 * Runs a step with the given processor.
 */
public interface StepInvoker {
    /**
     * Callers in this package pass a null processor when re-entering from a continuation.
     */
    Object invokeStep(StepProcessor processor, v3.d_2 completion);
}
