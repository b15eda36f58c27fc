package app.ui2;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/**
 * type 0 requires a non-null callback and throws if it is missing. Every other type treats a null
 * callback as a no-op.
 */
public final class CallbackClickListener implements View.OnClickListener {

    public final int type;

    public final Runnable callback;

    public CallbackClickListener(Runnable runnable, int i2) {
        this.type = i2;
        this.callback = runnable;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (type) {
            case 0:
                Runnable runnable = callback;
                Intrinsics.checkNotNullParameter(runnable, "$positiveCallback");
                runnable.run();
                return;
            default:
                Runnable runnable2 = callback;
                if (runnable2 != null) {
                    runnable2.run();
                    return;
                }
                return;
        }
    }
}
