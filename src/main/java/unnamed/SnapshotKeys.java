/*
 * Builds the two string keys for a widget's snapshot: the name passed to the snapshot manager to
 * show it, and the cache key used to remove a cached entry. Both return null when info is null.
 */
package unnamed;

import com.alibaba.doraemon.performance.DDStringBuilderProxy;

public final class SnapshotKeys {
    public static String getSnapshotName(WidgetInfo info) {
        String snapshotName = null;
        if (info != null) {
            // For example uniqueId "u1" gives "mwu1".
            snapshotName = DDStringBuilderProxy.getDDStringBuilder().append("mw").append(info.uniqueId).toString();
        }
        return snapshotName;
    }

    public static String getSnapshotCacheKey(WidgetInfo info) {
        String snapshotCacheKey = null;
        if (info != null) {
            String snapshotName = info.uniqueId;
            AppVersionManager.getInstance();
            // Including the app's version string means a version change produces a new key, so
            // entries stored under the old version are not matched.
            String snapshotUrlMd5 = AppVersionManager.getVersion(info.appId);
            snapshotCacheKey = DDStringBuilderProxy.getDDStringBuilder().append("dh").append(snapshotName).append(info.appId).
                    append(snapshotUrlMd5).append(info.widgetName).toString();
        }
        return snapshotCacheKey;
    }
}
