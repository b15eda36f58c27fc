/*
 * Wraps a call to GameUiFragment.showHint to be made when run executes, with code as the first
 * argument, payload as the Runnable and null as the third. Any kind other than 0 makes run do
 * nothing.
 */
package app.ui2;


import java.io.Serializable;

public final class DispatchRunnable implements Runnable {

    public final int kind;
    public final Object target;
    public final int code;
    public final Object payload;

    /**
     * The constructor takes code before kind, the reverse of the field order.
     */
    public DispatchRunnable(final int code, final int kind, final Object target, final Object payload) {
        this.kind = kind;
        this.target = target;
        this.code = code;
        this.payload = payload;
    }

    @Override
    public void run() {
        switch (this.kind) {
        // Kind 0 needs a GameUiFragment target and a Runnable payload, or the casts throw.
        case 0 -> ((GameUiFragment) this.target).showHint(
                this.code, (Runnable) this.payload, null);
        }
    }
}
