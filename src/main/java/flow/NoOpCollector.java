package flow;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

// Continuation with an empty context that ignores every result
public final class NoOpCollector implements Continuation {
    public static final NoOpCollector INSTANCE = new NoOpCollector();
    @Override public CoroutineContext getContext() {
    	return EmptyCoroutineContext.INSTANCE;
    }
    /**
     * Success and failure results are both discarded.
     */
    @Override public void resumeWith(Object result) { }
}
