/*
 * Stores a pushed sub-task count for one ding, both in the cache and on the loaded ding.
 */
package unnamed;

import com.alibaba.android.ding.base.objects.ObjectDing;
import com.pnf.dex2jar1;

public final class DingExtraUpdateRunnable implements Runnable {
    final SubTaskCountData subTaskCount;
    final DingDataProvider provider;

    public DingExtraUpdateRunnable(DingDataProvider dingDataProvider, SubTaskCountData subTaskCountData) {
        this.provider = dingDataProvider;
        this.subTaskCount = subTaskCountData;
    }

    @Override
    public final void run() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        DingDataCenter dingDataCenter = this.provider.dataCenter;
        SubTaskCountData subTaskCountData = this.subTaskCount;
        // The cache is written only when hasDing reports the ding, so a count for an unknown ding
        // is dropped rather than cached.
        if (subTaskCountData != null && dingDataCenter.hasDing(String.valueOf(subTaskCountData.dingId))) {
            dingDataCenter.cache.setSubTaskCount(String.valueOf(subTaskCountData.dingId), subTaskCountData.count);
            ObjectDing findDing = dingDataCenter.findDing(String.valueOf(subTaskCountData.dingId));
            // Still null-checked after hasDing; no change notification follows the update.
            if (findDing != null) {
                findDing.setSubTaskCount(subTaskCountData.count);
            }
        }
    }
}
