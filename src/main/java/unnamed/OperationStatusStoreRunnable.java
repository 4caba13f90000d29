package unnamed;

import com.alibaba.android.ding.base.objects.ObjectDing;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs on the data store's thread after a batch change of dings' operation state: the held dings
 * of the batch take their place in order (a restored one goes back among the sorted ones), then
 * the watchers of the ding lists hear the lists.
 */
public final class OperationStatusStoreRunnable implements Runnable {
    final DingDataStore store;
    final DingIdBundle idBundle;

    public OperationStatusStoreRunnable(DingDataStore store, DingIdBundle idBundle) {
        this.store = store;
        this.idBundle = idBundle;
    }

    @Override
    public void run() {
        DingDataCenter dataCenter = DingDataCenter.getInstance();
        List<ObjectDing> held = new ArrayList<>();
        for (Long id : idBundle.ids) {
            ObjectDing ding = dataCenter.findDing(String.valueOf(id));
            if (ding != null) {
                held.add(ding);
            }
        }
        dataCenter.dings.addToOrderlyOrOrderless(held);
        DingLog.log("[DingDataStore] operation status", String.valueOf(idBundle.operationStatus), String.valueOf(idBundle.ids));
        dataCenter.notifyDataChanged();
    }
}
