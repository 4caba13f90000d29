/*
 * String helpers for media ids and URLs. Each returns its input unchanged when the conversion
 * fails.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.laiwang.protocol.media.MediaIdEncodingException;
import com.laiwang.protocol.media.MediaIdManager;

public final class MediaUrlUtils {
	public static String transferMediaId(String mediaId) {
		try {
			mediaId = MediaIdManager.transferTo(mediaId, true);
		} catch (MediaIdEncodingException e) {
			// keep the id as given
		}
		return mediaId;
	}

	public static String appendQueryParam(String url, String key, String value) {
		// A null or empty url is returned as it is.
		if (!TextUtils.isEmpty(url)) {
			try {
				Uri uri = Uri.parse(url);
				Uri.Builder uriBuilder = uri.buildUpon();
				// Any existing query is kept and the encoded pair is added after it. For example
				// "a?x=1" with y and 2 becomes "a?x=1&y=2".
				uriBuilder.appendQueryParameter(key, value);
				url = uriBuilder.toString();
			} catch (Exception e) {
				// keep the url unchanged
			}
		}
		return url;
	}
}
