package unnamed;

import android.text.TextUtils;

import com.alibaba.doraemon.utils.UrlUtil;

/** Builds the addresses of the online preview of space files, from the hosts the app was given. */
public final class PreviewUrlBuilder {
    private static final PreviewUrlBuilder INSTANCE = new PreviewUrlBuilder();

    public String dentryHostUrl;
    public String previewHostUrl;

    private PreviewUrlBuilder() {
    }

    public static PreviewUrlBuilder getInstance() {
        return INSTANCE;
    }

    /** The preview page of a file (by its media id when it has one), or null without a host. */
    public String buildPreviewUrl(String authMediaId, String spaceId, String fileId) {
        if (TextUtils.isEmpty(previewHostUrl)) {
            return null;
        }
        String url = previewHostUrl;
        if (!TextUtils.isEmpty(authMediaId)) {
            return UrlUtil.addParam(url, "mediaId", authMediaId);
        }
        url = UrlUtil.addParam(url, "spaceId", spaceId);
        return UrlUtil.addParam(url, "fileId", fileId);
    }
}
