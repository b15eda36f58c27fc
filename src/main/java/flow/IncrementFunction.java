package flow;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

// Counts the elements of a coroutine context
public final class IncrementFunction extends Lambda implements Function2 {
    /**
     * Shared stateless instance; folding a context from 0 with it yields its element count.
     */
    public static final IncrementFunction INSTANCE = new IncrementFunction(2);
	public IncrementFunction(int arity_) {
		super(arity_);
	}
    @Override public Object invoke(Object i, Object _e) {
        // i: running count, _e: current context element
        return ((Number) i).intValue() + 1;
    }
}
