package unnamed;

import android.text.TextUtils;

import com.alipay.mobile.nebula.appcenter.model.AppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The records of the mini-app packages this device holds (id, version, extra info), as the mini-app
 * engine keeps them when it installs a package; looked up by id and version, or by id for the
 * newest one kept.
 */
public final class AppInfoQuery {
    private static final AppInfoQuery INSTANCE = new AppInfoQuery();
    private final List<AppInfo> records = new ArrayList<AppInfo>();

    private AppInfoQuery() {
    }

    public static AppInfoQuery getInstance() {
        return INSTANCE;
    }

    /** Keeps a package's record, replacing the one of the same id and version. */
    public synchronized void add(AppInfo info) {
        if (info == null || TextUtils.isEmpty(info.app_id)) {
            return;
        }
        AppInfo old = findAppInfo(info.app_id, info.version);
        if (old != null && TextUtils.equals(old.version, info.version)) {
            records.remove(old);
        }
        records.add(info);
    }

    /** The record of that version; with no version, the newest kept. */
    public synchronized AppInfo findAppInfo(String appId, String version) {
        if (TextUtils.isEmpty(version)) {
            return findAppInfo(appId);
        }
        for (AppInfo info : records) {
            if (TextUtils.equals(info.app_id, appId) && TextUtils.equals(info.version, version)) {
                return info;
            }
        }
        return null;
    }

    /** The newest record kept for the app. */
    public synchronized AppInfo findAppInfo(String appId) {
        for (int i = records.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(records.get(i).app_id, appId)) {
                return records.get(i);
            }
        }
        return null;
    }
}
