/*
 * Keeps one volatile _state per instance, changed atomically through the shared static
 * stateUpdater.
 */
package app.coroutines;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * Holds a state that is updated atomically.
 */
public final class AtomicStateHolder extends R3.c_2 {

    public static final AtomicReferenceFieldUpdater stateUpdater =
        AtomicReferenceFieldUpdater.newUpdater(AtomicStateHolder.class, Object.class, "_state");
    /**
     * Must stay volatile and named _state, or newUpdater throws while the class initializes.
     */
    private volatile Object _state;
}
