/*
 * Converts a media id to an HTTP URL through MediaIdManager; if encoding fails, the input comes
 * back unchanged.
 */
package unnamed;

import com.laiwang.protocol.media.MediaIdEncodingException;
import com.laiwang.protocol.media.MediaIdManager;

/**
 * 媒体文件转换服务
 *
 */
public final class MediaIdUtil {
    public static String toHttpUrl(String mediaId) {
        String url = mediaId;
        try {
            url = MediaIdManager.transferToHttpUrl(mediaId);
        } catch (MediaIdEncodingException e) {}
        return url;
    }
}
