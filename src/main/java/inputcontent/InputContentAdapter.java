/*
 * Forwards every ContentInfo call to a held InputContentInfo, a class added in API 25, and returns
 * that object from getInfo. One constructor casts an existing object and fails with
 * ClassCastException for any other type; the other builds a new info from content URI, description
 * and link URI.
 */
package inputcontent;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

// Wraps a platform InputContentInfo
public final class InputContentAdapter implements ContentInfo {
	public final InputContentInfo info;
	public InputContentAdapter(Object info_) {
	    this.info = (InputContentInfo)info_;
    }
	public InputContentAdapter(Uri pendingUri, ClipDescription description, Uri appLink) {
        info = new InputContentInfo(pendingUri, description, appLink);
	}
	@Override public void requestPermission() {
		info.requestPermission();
	}
	@Override public Uri getLinkUri() {
		return info.getLinkUri();
	}
	@Override public Uri getContentUri() {
		return info.getContentUri();
	}
	@Override public ClipDescription getDescription() {
		return info.getDescription();
	}
	@Override public Object getInfo() {
		return info;
	}
}
