/*
 * Forwards a confirm-status object to the data store by posting a store runnable; the data
 * center's own state is not changed.
 */
package unnamed;

import com.pnf.dex2jar1;

public final class DingRequestRunnable implements Runnable {
    final ConfirmStatusObject confirmStatus;
    final DingDataProvider provider;

    public DingRequestRunnable(DingDataProvider dingDataProvider, ConfirmStatusObject confirmStatusObject) {
        this.provider = dingDataProvider;
        this.confirmStatus = confirmStatusObject;
    }

    @Override
    public final void run() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        DingDataCenter dingDataCenter = this.provider.dataCenter;
        ConfirmStatusObject confirmStatusObject = this.confirmStatus;
        // A null status object posts nothing.
        if (confirmStatusObject != null) {
            DingDataStore dingDataStore = dingDataCenter.store;
            dingDataStore.post(new ConfirmStatusStoreRunnable(dingDataStore, confirmStatusObject));
        }
    }
}
