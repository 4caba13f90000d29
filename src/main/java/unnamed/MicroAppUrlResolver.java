package unnamed;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Tells which micro app a web page belongs to, from the appId parameter of its address.
 */
public final class MicroAppUrlResolver {
    private static final MicroAppUrlResolver INSTANCE = new MicroAppUrlResolver();

    public static MicroAppUrlResolver getInstance() {
        return INSTANCE;
    }

    /** Null when the address names no micro app. */
    public MicroAppInfo resolve(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String appId;
        try {
            appId = Uri.parse(url).getQueryParameter("appId");
        } catch (UnsupportedOperationException e) {
            return null;
        }
        if (TextUtils.isEmpty(appId)) {
            return null;
        }
        MicroAppInfo info = new MicroAppInfo();
        info.appId = appId;
        return info;
    }

    public static final class MicroAppInfo {
        public String appId;
    }
}
