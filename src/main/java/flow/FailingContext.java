/*
 * Every fold, lookup and key removal is answered by the wrapped context, so the stored cause never
 * appears among the elements.
 */
package flow;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.CoroutineContext.Element;
import kotlin.coroutines.CoroutineContext.Key;
import kotlin.jvm.functions.Function2;

// Coroutine context that delegates to another one and keeps the cause of a failure
public final class FailingContext implements CoroutineContext {
    public final Throwable cause;
    public final CoroutineContext context;
    public FailingContext(Throwable cause_, CoroutineContext context_) {
        this.cause = cause_;
        this.context = context_;
	}
    @Override public Object fold(Object initial, Function2 operation) {
    	return context.fold(initial, operation);
    }
    @Override public Element get(Key key) {
    	return context.get(key);
    }
    @Override public CoroutineContext minusKey(Key key) {
    	return context.minusKey(key);
    }
    /**
     * Returns the wrapped context's sum, so the result is no longer a FailingContext and the cause
     * is not carried into it.
     */
    @Override public CoroutineContext plus(CoroutineContext context) {
    	return this.context.plus(context);
    }
}
