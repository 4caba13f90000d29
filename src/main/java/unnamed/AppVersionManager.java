package unnamed;

import com.alipay.mobile.nebula.appcenter.model.AppInfo;

/** The version of each mini app's package this device holds: the newest record AppInfoQuery keeps. */
public final class AppVersionManager {
    private static final AppVersionManager INSTANCE = new AppVersionManager();

    private AppVersionManager() {
    }

    public static AppVersionManager getInstance() {
        return INSTANCE;
    }

    /** The version of the app's package, or null when the device holds none. */
    public static String getVersion(String appId) {
        AppInfo info = AppInfoQuery.getInstance().findAppInfo(appId);
        return info != null ? info.version : null;
    }
}
