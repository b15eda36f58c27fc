/*
 * Resuming through o saves the value in result, marks the top bit of label and runs
 * source.invokeStep again with this object. o discards what invokeStep returns and always reports
 * the COROUTINE_SUSPENDED value of w3.a_2 instead.
 */
package app.coroutines;

import N3.U_2;

/**
 * Continuation for Combiner.invokeStep.
 */
public final class FlowContinuation extends x3.c_2 {
    public Combiner first;
    public StepProcessor second;
    public AtomicStateHolder holder;
    public U_2 flow;
    public Object saved;
    public Object result;
    public int label;
    public final Combiner source;

    public FlowContinuation(Combiner source, v3.d_2 completion) {
        super(completion);
        this.source = source;
    }

    @Override
    public final Object o(Object value) {
        this.result = value;
        label |= Integer.MIN_VALUE;
        source.invokeStep(null, this);
        return w3.a_2.COROUTINE_SUSPENDED;
    }
}
