package unnamed;

import android.text.TextUtils;

import com.alibaba.doraemon.utils.UrlUtil;

/** Addresses of a space file's pictures on the space's file server. */
public final class DentryUrlBuilder {
    private static final DentryUrlBuilder INSTANCE = new DentryUrlBuilder();

    private DentryUrlBuilder() {
    }

    public static DentryUrlBuilder getInstance() {
        return INSTANCE;
    }

    /**
     * The thumbnail of a file: the server's address with the space, the file's key and name, the wanted size, the
     * largest side the server may scale from and the JPEG quality. Null without a server address (as
     * AccountUtils.buildDownloadUrl answers), so the image loader shows its placeholder.
     */
    public String buildThumbnailUrl(String server, String spaceId, String dentryKey, String fileName, int size,
                                    int maxSide, int quality) {
        if (TextUtils.isEmpty(server) || TextUtils.isEmpty(dentryKey)) {
            return null;
        }
        String url = UrlUtil.addParam(server, "spaceId", spaceId);
        url = UrlUtil.addParam(url, "id", dentryKey);
        url = UrlUtil.addParam(url, "name", fileName);
        url = UrlUtil.addParam(url, "size", String.valueOf(size));
        url = UrlUtil.addParam(url, "max", String.valueOf(maxSide));
        return UrlUtil.addParam(url, "quality", String.valueOf(quality));
    }
}
