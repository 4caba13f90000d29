package unnamed;

import com.alibaba.android.ding.base.objects.ObjectDing;

/** Applies confirmations of dings: the held and saved ding take the state and the unconfirmed count. */
public final class DingConfirmationManager {
    private static final DingConfirmationManager INSTANCE = new DingConfirmationManager();

    public static DingConfirmationManager getInstance() {
        return INSTANCE;
    }

    /**
     * The ding of the event takes its confirmation state and unconfirmed count; when notify is set,
     * the watchers of the ding lists and the confirm listeners hear it. An invalid ding id changes
     * nothing.
     */
    public void updateConfirmation(DingConfirmEvent event, boolean notify) {
        if (event == null || !DingChecks.isValidDingId(event.dingId)) {
            return;
        }
        DingDataCenter center = DingDataCenter.getInstance();
        String dingId = String.valueOf(event.dingId);
        ObjectDing.ConfirmationStatus status = ObjectDing.ConfirmationStatus.valueOf(event.status);
        center.cache.setConfirmationStatus(dingId, status);
        center.cache.setUnconfirmedCount(dingId, event.count);
        ObjectDing ding = center.findDing(dingId);
        if (ding != null) {
            if (DingChecks.isConfirmable(ding)) {
                ding.setConfirmationStatus(status);
            }
            ding.setUnconfirmedCount(event.count);
        }
        if (notify) {
            center.notifyDataChanged();
            center.store.post(new DingDataCenter$23(center, event));
        }
    }
}
