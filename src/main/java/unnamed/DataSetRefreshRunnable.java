/*
 * Registers a data-set observer with the store, then starts the data center's sync, so the
 * observer is in place before sync begins.
 */
package unnamed;

import com.pnf.dex2jar1;

public final class DataSetRefreshRunnable implements Runnable {
    final ObserverList.DataSetObserver observer;
    final DingDataProvider provider;

    public DataSetRefreshRunnable(DingDataProvider dingDataProvider, ObserverList.DataSetObserver dataSetObserver) {
        this.provider = dingDataProvider;
        this.observer = dataSetObserver;
    }

    @Override
    public final void run() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        DingDataStore dingDataStore = this.provider.store;
        ObserverList.DataSetObserver dataSetObserver = this.observer;
        // A null observer is not added, but sync still starts.
        if (dataSetObserver != null) {
            dingDataStore.dataListeners.add(dataSetObserver);
        }
        this.provider.dataCenter.startSync();
    }
}
