/*
 * Supplies a fragment on request: invoke returns owner whatever kind holds, so every branch yields
 * the same object.
 */
package app.ui;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class StateSupplier extends Lambda implements Function0 {
    public final int kind;
    public final Fragment owner;

    public StateSupplier(int kind, Fragment owner) {
        // Passes arity 0 to Lambda, matching Function0's invoke, which takes no arguments.
        super(0);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return this.owner;
            case 1:
                return this.owner;
            default:
                return this.owner;
        }
    }
}
