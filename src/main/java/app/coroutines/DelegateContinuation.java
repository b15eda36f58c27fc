/*
 * Resuming through o stores the value in result, sets the top bit of label and re-enters
 * StepRunner.runDelegate with a null first argument and this object.
 */
package app.coroutines;

/**
 * Continuation for StepRunner.runDelegate.
 */
public final class DelegateContinuation extends x3.c_2 {
    public F3.n_2 owner;
    public Owner stage;
    public Object result;
    public int label;

    public DelegateContinuation(v3.d_2 completion) {
        super(completion);
    }

    @Override
    public final Object o(Object value) {
        this.result = value;
        label |= Integer.MIN_VALUE;
        return StepRunner.runDelegate(null, this);
    }
}
