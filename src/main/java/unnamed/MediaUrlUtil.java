package unnamed;

import android.text.TextUtils;

import com.laiwang.protocol.media.MediaIdManager;

/**
 * Media ids of widget templates and images to the addresses of their files.
 */
public final class MediaUrlUtil {
    private MediaUrlUtil() {
    }

    /** The address of a media id; an address or any other text is returned as it is, null as "". */
    public static String toUrl(String mediaIdOrUrl) {
        if (TextUtils.isEmpty(mediaIdOrUrl)) {
            return "";
        }
        return MediaIdManager.convertToUrl(mediaIdOrUrl);
    }
}
