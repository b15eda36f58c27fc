/*
 * Acts as the fold operation that compares an emitting coroutine's context, element by element,
 * with the collector's captured collectContext and returns a running count. A matching element
 * adds one and a mismatched non-Job element spoils the count. The Job element is accepted only if
 * it is the collector's job or is reached from it through scope coroutines; any other job makes
 * emission fail with an IllegalStateException.
 */
package flow;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.ChildHandle;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.internal.SafeCollector;
import kotlinx.coroutines.internal.ScopeCoroutine;

// Checks that an emission happens in the context of its collector
public final class EmissionChecker extends Lambda implements Function2 {
    public final SafeCollector context;
    public EmissionChecker(SafeCollector context_) {
        super(2);
        this.context = context_;
	}
    /**
     * count is the running total from earlier elements and _e the element being checked; count
     * must be a Number for the cast below.
     */
    @Override public Object invoke(Object count, Object _e) {
        CoroutineContext.Element e = (CoroutineContext.Element)_e;
        int count_ = ((Number)count).intValue();
        CoroutineContext.Key key = e.getKey();
        CoroutineContext.Element collectorJob = context.collectContext.get(key);
        if (key != Job.Key) {
            if (e != collectorJob) {
                // Integer.MIN_VALUE keeps the total far below any real element count for the rest
                // of the fold, so one foreign element is enough to make it differ.
                count = (Integer)Integer.MIN_VALUE;
            } else {
                count_ += 1;
                count = (Integer)count_;
            }
            return count;
        }
        // Walk up the parents of the emitting job through scope coroutines
        Job collectorJob_ = (Job)collectorJob;
        // Starts from the emitter's own job and climbs one parent per pass only while the job is a
        // ScopeCoroutine; for example, a scope coroutine whose parent handle leads to the
        // collector's job matches after one step.
        Job emissionParentJob = (Job)e;
        for (;;) {
            if (emissionParentJob == null) {
                emissionParentJob = null;
                break;
            }
            if (emissionParentJob == collectorJob_) {
                break;
            }
            if (!(emissionParentJob instanceof ScopeCoroutine)) {
                // A non-scope job that is not the collector's, such as a launched child, ends the
                // walk and leads to the exception below.
                break;
            }
            N3.d0_2 jobSupport = (N3.d0_2)(Object)emissionParentJob;
            // A missing parent handle ends the walk with null.
            ChildHandle parent = (ChildHandle)(N3.d0_2.p.get(jobSupport));
            emissionParentJob = (parent != null) ? parent.getParent() : null;
        }

        if (emissionParentJob == collectorJob_) {
            int countState = count_;
            // When both jobs are null the element still counts as matched but adds nothing to the
            // total.
            if (collectorJob_ != null) {
                countState = count_ + 1;
            }
            count = (Integer)countState;
        } else {
            throw new IllegalStateException(("Flow invariant is violated:\n"
                + "\t\tEmission from another coroutine is detected.\n"
                + "\t\tChild of " + emissionParentJob + ", expected child of " + collectorJob_
                + ".\n"
                + "\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n"
                + "\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'").toString());
        }

        return count;
    }
}
