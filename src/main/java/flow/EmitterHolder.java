package flow;

import kotlin.jvm.functions.Function3;

// Holds the reference to the emit function
public abstract class EmitterHolder {
    public static final Function3 emitter;
    static {
        EmitReference reference = EmitReference.INSTANCE;
        F3.q_2.a(3, reference);
        // Set once when the class loads; every read shares this instance.
        emitter = reference;
    }
}
