/*
 * Runs the stored Runnable on each click. Type 0 treats a null callback as an error and throws
 * through the Intrinsics check, while every other type ignores the click when callback is null.
 */
package app.ui2;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class CallbackClickListener implements View.OnClickListener {

    public final int type;

    /**
     * May be null for nonzero types.
     */
    public final Runnable callback;

    public CallbackClickListener(Runnable callback, int type) {
        this.type = type;
        this.callback = callback;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (type) {
            case 0:
                Intrinsics.checkNotNullParameter(callback, "$positiveCallback");
                callback.run();
                return;
            default:
                if (callback != null) {
                    callback.run();
                    return;
                }
                return;
        }
    }
}
