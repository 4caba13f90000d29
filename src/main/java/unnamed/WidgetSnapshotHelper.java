/*
 * Shows and hides a cached snapshot view for a widget. The constructor connects a per-app snapshot
 * cache, a manager that reads from that cache, a strategy, and a monitor and listener tagged with
 * appId. attachSnapshot shows the snapshot named after the widget and reports status 0 or 80003.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.lightapp.runtime.monitor.RuntimeStatistics;

public final class WidgetSnapshotHelper {
    private Activity activity;

    public WidgetSnapshotCache snapshotCache;
    public SnapshotManager snapshotManager;
    public SnapshotConfig.Strategy snapshotStrategy;

    public String appId;

    public WidgetSnapshotHelper(Activity activity, String appId) {
        this.activity = activity;
        this.appId = appId;
        snapshotCache = new WidgetSnapshotCache(appId, new SnapshotCacheReporter());
        // The manager reads snapshots only through this cache-backed provider, so the cache
        // removal in attachSnapshot affects what it can show later.
        snapshotManager = new SnapshotManager(activity, new CachedSnapshotProvider(snapshotCache, new SnapshotSerializer()), null);
        snapshotStrategy = new DefaultSnapshotStrategy();
        snapshotManager.monitor = new AppSnapshotMonitor(appId);
        snapshotManager.listener = new AppSnapshotListener(appId);
    }

    /**
     * @param contentView   快照所附着的容器
     * @param info          组件信息
     */
    public final boolean attachSnapshot(ViewGroup contentView, WidgetInfo info) {
        String logtag = "MiniWidgetSnapshotHelper";
        if (contentView == null || info == null) {
            RuntimeStatistics.commitMiniappSnapshotStatus(appId, 1, 80003, "param null");
            H5TraceLog.log("mini_widget", logtag, new Object[]{"attachSnapshot param null", "view =", contentView, "info =", info});
            return false;
        }
        String url = SnapshotKeys.getSnapshotName(info);
        if (TextUtils.isEmpty(url)) {
            RuntimeStatistics.commitMiniappSnapshotStatus(appId, 1, 80003, "snapshotName null");
            H5TraceLog.log("mini_widget", logtag, new Object[]{"attachSnapshot snapshotName null, info =", info});
            return false;
        }
        boolean success = true;
        try {
            // The container is set on the shared manager, so each call redirects later snapshot
            // operations to this view.
            snapshotManager.contentView = contentView;
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, -1);
            snapshotManager.showSnapshot(url, lp);
            RuntimeStatistics.commitMiniappSnapshotStatus(appId, 1, 0);
        } catch (Throwable t) {
            //展示失败时清除对应的快照缓存
            snapshotCache.remove(SnapshotKeys.getSnapshotCacheKey(info));
            success = false;
            RuntimeStatistics.commitMiniappSnapshotStatus(appId, 1, 80003, t.getMessage());
            H5TraceLog.error(logtag, "attachSnapshot throwable, info =", info, ", msg =", t.getMessage());
        }
        return success;
    }

    /**
     * Failures are logged and swallowed, so callers can hide unconditionally.
     */
    public final void hideSnapshot(int delay) {
        try {
            snapshotManager.hideSnapshot(delay);
            H5TraceLog.log("mini_widget", "MiniWidgetSnapshotHelper", new Object[]{"hide snapshot"});
        } catch (Throwable t) {
            H5TraceLog.log("mini_widget", "MiniWidgetSnapshotHelper", new Object[]{"hideSnapshot throwable", t.getMessage()});
        }
    }
}
