/*
 * Resuming through o saves the value in result, marks the top bit of label and calls
 * StepRunner.runEntry with two nulls and this object.
 */
package app.coroutines;

/**
 * Continuation for StepRunner.runEntry.
 */
public final class EntryContinuation extends x3.c_2 {
    public F3.n_2 step;
    public Object result;
    public int label;

    public EntryContinuation(v3.d_2 completion) {
        super(completion);
    }

    @Override
    public final Object o(Object value) {
        this.result = value;
        label |= Integer.MIN_VALUE;
        return StepRunner.runEntry(null, null, this);
    }
}
