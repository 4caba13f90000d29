/*
 * Merges a refreshed ding into the loaded copy, or caches it as given when none is loaded. It then
 * pushes the full ding list and the orderless list to the store's data-set listeners.
 */
package unnamed;

import com.alibaba.android.ding.base.objects.IDataDingProvider;
import com.alibaba.android.ding.base.objects.ObjectDing;
import com.pnf.dex2jar1;

import java.util.ArrayList;
import java.util.Arrays;

public final class DingRefreshRunnable implements Runnable {
    final DingUpdateBundle updateBundle;
    final DingDataProvider provider;

    public DingRefreshRunnable(DingDataProvider dingDataProvider, DingUpdateBundle dingUpdateBundle) {
        this.provider = dingDataProvider;
        this.updateBundle = dingUpdateBundle;
    }

    @Override
    public final void run() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        DingDataCenter dingDataCenter = this.provider.dataCenter;
        DingUpdateBundle dingUpdateBundle = this.updateBundle;
        if (dingUpdateBundle != null) {
            ObjectDing objectDing = dingUpdateBundle.ding;
            if (objectDing != null) {
                ObjectDing findDing = dingDataCenter.findDing(objectDing.getDingId());
                // Saving the merged copy keeps cache and memory in step; a ding that is not loaded
                // is cached but is not added to the in-memory list.
                if (findDing != null) {
                    findDing.updateFrom(objectDing);
                    DingEventUtil.updateEventAction(findDing);
                    dingDataCenter.cache.saveAll(Arrays.asList(new ObjectDing[]{findDing}));
                } else {
                    dingDataCenter.cache.saveAll(Arrays.asList(new ObjectDing[]{objectDing}));
                }
                // A new list is copied from dings, so listeners receive a snapshot rather than the
                // live collection.
                dingDataCenter.store.notifyDataSetChanged(IDataDingProvider.DataSetType.DingAll, new ArrayList(dingDataCenter.dings), dingDataCenter.dings.getOrderless());
            }
        }
    }
}
