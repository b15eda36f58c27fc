/*
 * Resuming through o writes the value into second, not first, ORs Integer.MIN_VALUE into label (a
 * label of 1 becomes Integer.MIN_VALUE + 1) and returns source.apply called again.
 */
package app.coroutines;

/**
 * Continuation for PairStep.apply.
 */
public final class PairContinuation extends x3.c_2 {
    public PairStep state;
    public Object first;
    public Object second;
    public int label;
    public final PairStep source;

    public PairContinuation(PairStep source, v3.d_2 completion) {
        super(completion);
        this.source = source;
    }

    @Override
    public final Object o(Object value) {
        this.second = value;
        label |= Integer.MIN_VALUE;
        return source.apply(null, this);
    }
}
