/*
 * Adapts FlowCollector.emit into a three-argument function taking collector, value and
 * continuation, with INSTANCE as the shared reference. invoke casts its arguments and returns
 * whatever emit returns, which for a suspending call may be the suspension marker.
 */
package flow;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlinx.coroutines.flow.FlowCollector;

public final class EmitReference extends FunctionReferenceImpl implements Function3 {
    public static final EmitReference INSTANCE = new EmitReference(3, FlowCollector.class, "emit", "emit(Ljava/lang/Object;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0);
    public EmitReference(int arity_, Class _owner, String _name, String _signature, int flags) {
        super(arity_, _owner, _name, _signature, flags);
    }
    @Override public Object invoke(Object p1, Object p2, Object p3) {
    	return ((FlowCollector)(Object)p1).emit(p2, (Continuation)(Object)p3);
    }
}
