/*
 * Applies one operation status to a batch of ding ids. For NORMAL and DELETED it walks the orderly
 * and orderless dings and updates each match. Each match is saved to the local store, and the
 * batch status is written to the cache. For CLEARED the dings are removed, and the local-store
 * clear and a data-center cleared runnable are posted on the main handler. After the switch, the
 * bundle is posted to the store.
 */
package unnamed;

import com.alibaba.android.ding.base.objects.ObjectDing;
import com.pnf.dex2jar1;

import java.util.Iterator;
import java.util.List;

public final class DingOperationStatusRunnable implements Runnable {
    final DingIdBundle idBundle;
    final DingDataProvider provider;

    public DingOperationStatusRunnable(DingDataProvider dingDataProvider, DingIdBundle dingIdBundle) {
        this.provider = dingDataProvider;
        this.idBundle = dingIdBundle;
    }

    @Override
    public final void run() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        DingDataCenter dingDataCenter = this.provider.dataCenter;
        DingIdBundle dingIdBundle = this.idBundle;
        if (dingIdBundle != null && dingIdBundle.ids != null) {
            ObjectDing.DingOperationStatus valueOf = ObjectDing.DingOperationStatus.valueOf(dingIdBundle.operationStatus);
            Iterator it;
            switch (valueOf) {
                case NORMAL:
                    it = dingDataCenter.dings.getOrderlyAndOrderless().iterator();
                    while (it.hasNext()) {
                        ObjectDing objectDing = (ObjectDing) it.next();
                        // Ids are compared as longs, so each ding id string is parsed; an
                        // unparsable id becomes 0 and matches only if the bundle contains 0.
                        if (objectDing != null && dingIdBundle.ids.contains(NumberUtils.parseLong(objectDing.getDingId(), 0L))) {
                            objectDing.setOperationStatus(ObjectDing.DingOperationStatus.NORMAL);
                            DingEventUtil.updateEventAction(objectDing);
                            DingLocalStore.getInstance().save(objectDing);
                        }
                    }
                    // The cache is updated for every id in the bundle, including ids not loaded in
                    // memory.
                    dingDataCenter.cache.setOperationStatusInBatch(dingIdBundle.ids, dingIdBundle.operationStatus);
                    dingDataCenter.notifyDataChanged();
                    break;
                case DELETED:
                    it = dingDataCenter.dings.getOrderlyAndOrderless().iterator();
                    while (it.hasNext()) {
                        ObjectDing objectDing2 = (ObjectDing) it.next();
                        if (objectDing2 != null && dingIdBundle.ids.contains(NumberUtils.parseLong(objectDing2.getDingId(), 0L))) {
                            objectDing2.setOperationStatus(ObjectDing.DingOperationStatus.DELETED);
                            // The status is set before deleteDing, and the deleted ding is still
                            // saved to the local store carrying DELETED.
                            dingDataCenter.deleteDing(objectDing2);
                            DingEventUtil.updateEventAction(objectDing2);
                            DingLocalStore.getInstance().save(objectDing2);
                        }
                    }
                    dingDataCenter.cache.setOperationStatusInBatch(dingIdBundle.ids, dingIdBundle.operationStatus);
                    dingDataCenter.notifyDataChanged();
                    break;
                case CLEARED:
                    // CLEARED does not write the operation status to the cache; the local-store
                    // clear is skipped when the id list is empty.
                    dingDataCenter.removeDings(dingIdBundle.ids);
                    DingLocalStore localStore = DingLocalStore.getInstance();
                    List<Long> clearedIds = dingIdBundle.ids;
                    if (clearedIds != null && !clearedIds.isEmpty()) {
                        MainHandler.getInstance().post(new DingLocalStoreClearRunnable(localStore, clearedIds));
                    }
                    // Posted on the main handler after the clear runnable, with the full bundle.
                    MainHandler.getInstance().post(new DingDataCenterClearedRunnable(dingDataCenter, dingIdBundle));
                    break;
            }
            DingDataStore dingDataStore = dingDataCenter.store;
            dingDataStore.post(new OperationStatusStoreRunnable(dingDataStore, dingIdBundle));
        }
    }
}
