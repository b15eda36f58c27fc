package flow;

import kotlinx.coroutines.flow.FlowCollector;

import java.util.concurrent.CancellationException;

/**
 * Cancellation that records which collector stopped the flow, so a catcher can compare owner with
 * its own collector.
 */
public final class AbortFlowException extends CancellationException {
    // This exception carries no stack trace
    @Override public Throwable fillInStackTrace() {
        setStackTrace(new StackTraceElement[0]);
        return this;
    }
    // Collector whose flow was aborted
    public final transient FlowCollector owner;
    public AbortFlowException(FlowCollector owner_) {
    	super("Flow was aborted, no more elements needed");
        this.owner = owner_;
    }
}
