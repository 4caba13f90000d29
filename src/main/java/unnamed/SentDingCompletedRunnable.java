/*
 * Marks a sent ding as completed, through its status tracker when it is loaded, and in the cache
 * by id.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.ding.base.objects.ObjectDing;
import com.alibaba.android.ding.base.objects.ObjectDingSent;
import com.pnf.dex2jar1;

public final class SentDingCompletedRunnable implements Runnable {
    final String dingId;
    final DingDataProvider provider;

    public SentDingCompletedRunnable(DingDataProvider dingDataProvider, String dingId) {
        this.provider = dingDataProvider;
        this.dingId = dingId;
    }

    @Override
    public final void run() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        DingDataCenter dingDataCenter = this.provider.dataCenter;
        String dingId = this.dingId;
        if (!TextUtils.isEmpty(dingId)) {
            ObjectDing findDing = dingDataCenter.findDing(dingId);
            // Only sent dings are updated in memory; a ding of another type, or no loaded ding,
            // still gets the cache write below.
            if (findDing instanceof ObjectDingSent) {
                ObjectDingSent sentDing = (ObjectDingSent) findDing;
                ObjectDingSent.StatusDing completed = ObjectDingSent.StatusDing.Completed;
                sentDing.statusTracker.updateStatus(completed, false);
            }
            // No change notification follows either update.
            dingDataCenter.cache.setSentStatus(dingId, ObjectDingSent.StatusDing.Completed);
        }
    }
}
