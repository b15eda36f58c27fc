package app.coroutines;

/**
 * Both a step invoker and a step processor.
 */
public interface CombinedInvoker extends StepInvoker, StepProcessor {}
