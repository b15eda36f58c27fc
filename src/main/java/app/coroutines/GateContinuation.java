/*
 * Resuming through o saves the value in result, sets the top bit of label, and returns whatever
 * source.apply yields when it is called again with this object.
 */
package app.coroutines;

/**
 * Continuation for GateStep.apply.
 */
public final class GateContinuation extends x3.c_2 {
    public GateStep next;
    public Object result;
    public int label;
    public final GateStep source;

    public GateContinuation(GateStep source, v3.d_2 completion) {
        super(completion);
        this.source = source;
    }

    @Override
    public final Object o(Object value) {
        this.result = value;
        label |= Integer.MIN_VALUE;
        return source.apply(null, this);
    }
}
