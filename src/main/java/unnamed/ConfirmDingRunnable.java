package unnamed;

import com.alibaba.android.ding.base.objects.ObjectDing;

/**
 * After a receiver's confirmation: the held ding (when there is one) is kept as it is now, and the
 * watchers of the ding lists hear the change.
 */
public final class ConfirmDingRunnable implements Runnable {
    final DingDataCenter dataCenter;
    final ObjectDing ding;
    final DingConfirmedByReceiver confirmed;

    public ConfirmDingRunnable(DingDataCenter dataCenter, ObjectDing ding, DingConfirmedByReceiver confirmed) {
        this.dataCenter = dataCenter;
        this.ding = ding;
        this.confirmed = confirmed;
    }

    @Override
    public void run() {
        if (ding != null) {
            DingLocalStore.getInstance().save(ding);
        }
        dataCenter.notifyDataChanged();
    }
}
