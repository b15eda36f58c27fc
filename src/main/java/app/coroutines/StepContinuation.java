/*
 * Resuming through o stores the value in result, ORs Integer.MIN_VALUE into label, turning 2 into
 * -2147483646, and returns delegate.q called again with null and this object.
 */
package app.coroutines;

import com.google.android.gms.internal.measurement.S1_2;

/**
 * Continuation for S1_2.q.
 */
public final class StepContinuation extends x3.c_2 {
    public S1_2 first;
    public StepProcessor second;
    public Object result;
    public int label;
    public final S1_2 delegate;

    public StepContinuation(S1_2 delegate, v3.d_2 completion) {
        super(completion);
        this.delegate = delegate;
    }

    @Override
    public final Object o(Object value) {
        this.result = value;
        label |= Integer.MIN_VALUE;
        return delegate.q(null, this);
    }
}
