/*
 * Builds a space link's address by adding its space id, file id and file type as query parameters
 * to a fixed base.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.models.dos.space.SpaceLinkDo;
import com.alibaba.doraemon.utils.UrlUtil;

/** The address that opens a space link's file or folder. */
public final class LinkUrlBuilder {
    static final String BASE = "https://space.chat.example/page/spacelink";

    private LinkUrlBuilder() {
    }

    public static String build(SpaceLinkDo link) {
        // No link gives no address.
        if (link == null) {
            return null;
        }
        // Parameters are added in the order spaceId, fileId, type, each through UrlUtil.addParam.
        String url = UrlUtil.addParam(BASE, "spaceId", link.spaceId);
        url = UrlUtil.addParam(url, "fileId", link.fileId);
        return UrlUtil.addParam(url, "type", link.fileType);
    }
}
