/*
 * Copies ownership, extra, unconfirmed count, tag and receiver uids from a pushed ding onto the
 * loaded copy and into the cache, one field at a time. Any runtime failure is logged instead of
 * thrown.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.ding.base.objects.ObjectDing;
import com.pnf.dex2jar1;

public final class ReceiverUidsChangedRunnable implements Runnable {
    final ObjectDing ding;
    final DingDataProvider provider;

    public ReceiverUidsChangedRunnable(DingDataProvider dingDataProvider, ObjectDing objectDing) {
        this.provider = dingDataProvider;
        this.ding = objectDing;
    }

    @Override
    public final void run() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        DingDataCenter dingDataCenter = this.provider.dataCenter;
        ObjectDing objectDing = this.ding;
        // A null ding or an empty id is ignored.
        if (objectDing != null && !TextUtils.isEmpty(objectDing.getDingId())) {
            try {
                ObjectDing findDing = dingDataCenter.findDing(objectDing.getDingId());
                // Values are overwritten as given, so the unconfirmed count can rise here as well
                // as fall.
                if (findDing != null) {
                    findDing.setCreatorUid(objectDing.getCreatorUid());
                    findDing.setExtra(objectDing.getExtra());
                    findDing.setOwnerUid(objectDing.getOwnerUid());
                    findDing.setUnconfirmedCount(objectDing.getUnconfirmedCount());
                    findDing.tag = objectDing.tag;
                    findDing.setReceiverUids(objectDing.getReceiverUids());
                }
                // The cache is written even when the ding is not loaded; if a RuntimeException
                // occurs partway through, earlier fields stay written and later ones are skipped.
                // No change notification is sent.
                dingDataCenter.cache.setCreatorUid(objectDing.getDingId(), objectDing.getCreatorUid());
                dingDataCenter.cache.setExtra(objectDing.getDingId(), objectDing.getExtra());
                dingDataCenter.cache.setOwnerUid(objectDing.getDingId(), objectDing.getOwnerUid());
                dingDataCenter.cache.setUnconfirmedCount(objectDing.getDingId(), objectDing.getUnconfirmedCount());
                dingDataCenter.cache.setTag(objectDing.getDingId(), objectDing.tag);
                dingDataCenter.cache.setReceiverUids(objectDing.getDingId(), objectDing.getReceiverUids());
            } catch (RuntimeException e) {
                DingErrorLogger.logError("[dataCenter] on receiver uids changed exception", e);
            }
        }
    }
}
