/*
 * Hands a ConfirmStatusObject to the data center. The status is written to the center's cache by
 * ding id, copied onto the held ding, and then listeners are notified.
 */
package unnamed;

import com.alibaba.android.ding.base.objects.ObjectDing;

/** Applies a pushed confirmation state of a received ding on the store's thread: saved, held and told. */
public final class ConfirmStatusStoreRunnable implements Runnable {
    final DingDataStore store;
    final ConfirmStatusObject confirmStatus;

    public ConfirmStatusStoreRunnable(DingDataStore store, ConfirmStatusObject confirmStatus) {
        this.store = store;
        this.confirmStatus = confirmStatus;
    }

    @Override
    public void run() {
        // A null push or an invalid id stops here, before the cache or listeners are touched.
        if (confirmStatus == null || !DingChecks.isValidDingId(confirmStatus.dingId)) {
            return;
        }
        DingDataCenter center = DingDataCenter.getInstance();
        // The cache and findDing key dings by the id's decimal string, so 42 becomes "42".
        String dingId = String.valueOf(confirmStatus.dingId);
        ObjectDing.ConfirmationStatus status = ObjectDing.ConfirmationStatus.valueOf(confirmStatus.status);
        center.cache.setConfirmationStatus(dingId, status);
        ObjectDing ding = center.findDing(dingId);
        // The cache takes the status for any valid id, but the held ding only when it is
        // confirmable.
        if (ding != null && DingChecks.isConfirmable(ding)) {
            ding.setConfirmationStatus(status);
        }
        center.notifyDataChanged();
    }
}
