/*
 * Platform-neutral view of committed content: URIs, description, permission request and raw
 * object.
 */
package inputcontent;

import android.content.ClipDescription;
import android.net.Uri;

public interface ContentInfo {
	void requestPermission();
	Uri getLinkUri();
	Uri getContentUri();
	ClipDescription getDescription();
	Object getInfo();
}
