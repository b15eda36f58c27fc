/*
 * Wraps an InputConnection and offers committed rich content to a callback first. The platform
 * info is wrapped in an InputContentAdapter only when it is non-null and the device runs API 25 or
 * later; otherwise null is passed. The wrapped connection handles the commit only when the
 * callback returns false.
 */
package inputcontent;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

public final class CommitContentConnection extends InputConnectionWrapper {
	public final A2.c_2 callback;
	public CommitContentConnection(InputConnection target_, A2.c_2 callback_) {
		super(target_, false);
		callback = callback_;
	}
	@Override public final boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle opts) {
        final d3.c_2 info = (inputContentInfo != null && Build.VERSION.SDK_INT >= 25) ? new d3.c_2(28, new InputContentAdapter(inputContentInfo)) : null;
        return callback.c(info, flags, opts) || super.commitContent(inputContentInfo, flags, opts);
	}
}
