package app.ui2;

public final class DispatchRunnable implements Runnable {

    public final int kind;
    public final Object target;
    public final int code;
    public final Object payload;

    /**
     * Parameters take code before kind, the reverse of the field order.
     */
    public DispatchRunnable(final int code, final int kind, final Object target, final Object payload) {
        this.kind = kind;
        this.target = target;
        this.code = code;
        this.payload = payload;
    }

    @Override
    public void run() {
        // Kind 0 (the only one) needs a GameUiFragment target and a Runnable payload.
        ((GameUiFragment) this.target).showHint(this.code, (Runnable) this.payload, null);
    }
}
