/*
 * A Runnable that carries a kind, target, code and payload. When run, kind 0 shows a hint on a
 * GameUiFragment; any other kind delivers the code and payload to a ResultHost's sink.
 */
package app.ui2;

import results.ResultHost;

import java.io.Serializable;

// The other kinds of DispatchRunnable: a library's result delivery, once merged into it; the
// game posts only kind 0. Kept out of the build, unmended.
final class ResultDispatch implements Runnable {

    public final int kind;
    public final Object target;
    public final int code;
    public final Object payload;

    /**
     * The argument order differs from the field order: code comes first, then kind.
     */
    ResultDispatch(final int code, final int kind, final Object target, final Object payload) {
        this.kind = kind;
        this.target = target;
        this.code = code;
        this.payload = payload;
    }

    @Override
    public void run() {
        switch (this.kind) {
        // Kind 0 needs a GameUiFragment target and a Runnable payload. Other kinds need a
        // ResultHost and a Serializable payload, or the casts throw.
        case 0 -> ((GameUiFragment) this.target).showHint(
                this.code, (Runnable) this.payload, null);
        default -> ((ResultHost) this.target).sink.deliver(this.code, (Serializable) this.payload);
        }
    }
}
