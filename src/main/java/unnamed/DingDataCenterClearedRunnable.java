package unnamed;

/**
 * After dings were cleared: their pop-ups and notifications go (DingDataCenter$1), and the
 * watchers of the ding lists hear what is left.
 */
public final class DingDataCenterClearedRunnable implements Runnable {
    final DingDataCenter dataCenter;
    final DingIdBundle idBundle;

    public DingDataCenterClearedRunnable(DingDataCenter dataCenter, DingIdBundle idBundle) {
        this.dataCenter = dataCenter;
        this.idBundle = idBundle;
    }

    @Override
    public void run() {
        DingLog.log("[DingDataCenter] dings cleared", String.valueOf(idBundle.ids));
        new DingDataCenter$1(dataCenter, idBundle).run();
        dataCenter.notifyDataChanged();
    }
}
