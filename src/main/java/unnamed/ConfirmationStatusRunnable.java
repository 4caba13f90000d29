/*
 * Applies the current user's own confirmation status to one ding. The status is written to the
 * cache first, then to the loaded ding if it is confirmable. After that the ding is registered
 * with the local store if it is missing, listeners are notified, and a self-confirm event is
 * posted to the store when a listener exists.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.ding.base.objects.ObjectDing;
import com.pnf.dex2jar1;

public final class ConfirmationStatusRunnable implements Runnable {
    final String dingId;
    final ObjectDing.ConfirmationStatus confirmationStatus;
    final DingDataProvider provider;

    public ConfirmationStatusRunnable(DingDataProvider dingDataProvider, String dingId, ObjectDing.ConfirmationStatus confirmationStatus) {
        this.provider = dingDataProvider;
        this.dingId = dingId;
        this.confirmationStatus = confirmationStatus;
    }

    @Override
    public final void run() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        DingDataCenter dingDataCenter = this.provider.dataCenter;
        String dingId = this.dingId;
        ObjectDing.ConfirmationStatus confirmationStatus = this.confirmationStatus;
        // A null or empty id is ignored entirely.
        if (!TextUtils.isEmpty(dingId)) {
            dingDataCenter.cache.setConfirmationStatus(dingId, confirmationStatus);
            ObjectDing findDing = dingDataCenter.findDing(dingId);
            if (findDing != null) {
                // The cache always receives the status, but the in-memory ding receives it only
                // when it is confirmable.
                if (DingChecks.isConfirmable(findDing)) {
                    findDing.setConfirmationStatus(confirmationStatus);
                }
                DingLocalStore instance = DingLocalStore.getInstance();
                // The ding is added to the local store on the main handler only when the store
                // does not already hold it.
                if (!instance.contains(findDing)) {
                    MainHandler.getInstance().post(new DingLocalStoreCacheRunnable(instance, findDing));
                }
                dingDataCenter.notifyDataChanged();
                if (dingDataCenter.listener != null && findDing != null) {
                    DingConfirmEvent dingConfirmEvent = new DingConfirmEvent();
                    dingConfirmEvent.dingId = NumberUtils.parseLong(dingId, 0L);
                    // selfChange marks this as the user's own change; count is the ding's
                    // unconfirmed count after the update above.
                    dingConfirmEvent.selfChange = true;
                    dingConfirmEvent.count = findDing.getUnconfirmedCount();
                    dingDataCenter.store.post(new DingDataCenter$34(dingDataCenter, dingConfirmEvent));
                    DingLog.log("[DingDataCenter] notifySelfConfirmChange dingUnConfirmObject", String.valueOf(dingConfirmEvent));
                }
            }
        }
    }
}
