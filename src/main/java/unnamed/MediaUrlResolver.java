/*
 * Returns a media content's own url, turning a null content or an empty url into null.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

/** The address of a chat message's media file. */
public final class MediaUrlResolver {
    private MediaUrlResolver() {
    }

    public static String getMediaUrl(MessageContent.MediaContent content, Message message) {
        if (content == null) {
            return null;
        }
        String url = content.url();
        // Empty and missing urls both come back as null, so callers need to check only for null.
        return TextUtils.isEmpty(url) ? null : url;
    }
}
