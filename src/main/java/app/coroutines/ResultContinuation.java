/*
 * Resuming through o saves the value in result, sets the top bit of label while keeping its low
 * bits, and returns owner.invokeStep called with a null processor and this object.
 */
package app.coroutines;

import app.library.ResultInvoker;

/**
 * Continuation for ResultInvoker.invokeStep.
 */
public final class ResultContinuation extends x3.c_2 {
    public R3.h_2 key;
    public Object result;
    public int label;
    public final ResultInvoker owner;

    public ResultContinuation(ResultInvoker owner, v3.d_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object o(Object value) {
        this.result = value;
        label |= Integer.MIN_VALUE;
        return owner.invokeStep(null, this);
    }
}
