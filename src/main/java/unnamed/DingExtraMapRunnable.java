/*
 * Merges an extras map into one ding, on the loaded copy when present and always in the cache.
 */
package unnamed;

import com.alibaba.android.ding.base.objects.ObjectDing;
import com.pnf.dex2jar1;

import java.util.Map;

public final class DingExtraMapRunnable implements Runnable {
    final long dingId;
    final Map extras;
    final DingDataProvider provider;

    public DingExtraMapRunnable(DingDataProvider dingDataProvider, long dingId, Map extras) {
        this.provider = dingDataProvider;
        this.dingId = dingId;
        this.extras = extras;
    }

    @Override
    public final void run() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        DingDataCenter dingDataCenter = this.provider.dataCenter;
        long dingId = this.dingId;
        Map map = this.extras;
        // A null map or an id that fails the validity check drops the update; no change
        // notification is sent either way.
        if (map != null && DingChecks.isValidDingId(dingId)) {
            ObjectDing findDing = dingDataCenter.findDing(String.valueOf(dingId));
            if (findDing != null) {
                findDing.updateExtras(map);
            }
            dingDataCenter.cache.updateExtras(dingId, map);
        }
    }
}
