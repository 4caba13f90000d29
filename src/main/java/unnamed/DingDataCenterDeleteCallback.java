/*
 * Applies a confirmed deletion locally. If the data center finds the ding with the held id, that
 * ding is marked DELETED. The cache records the same operation status, then the caller is notified
 * of success and listeners of the data change. On error nothing local changes and the failure is
 * relayed.
 */
package unnamed;

import com.alibaba.android.ding.base.objects.ObjectDing;
import com.pnf.dex2jar1;

final class DingDataCenterDeleteCallback implements AsyncCallback<Void> {

    final DingDataCenter dataCenter;
    final DingIdHolder holder;
    final AsyncCallback callback;

    DingDataCenterDeleteCallback(DingDataCenter dataCenter, DingIdHolder holder, AsyncCallback callback) {
        this.dataCenter = dataCenter;
        this.holder = holder;
        this.callback = callback;
    }

    @Override
    public void onProgress(Void data, int progress) {

    }

    @Override
    public void onDataReceived(Void data) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        ObjectDing ding = dataCenter.findDing(String.valueOf(holder.dingId));
        if(ding != null){
            ding.setOperationStatus(ObjectDing.DingOperationStatus.DELETED);
        }

        // The cache entry is updated even when no in-memory ding was found, keyed by the id as a
        // string.
        dataCenter.cache.setOperationStatus(String.valueOf(holder.dingId), ObjectDing.DingOperationStatus.DELETED.getValue());

        dataCenter.notifySuccess(callback, data);
        dataCenter.notifyDataChanged();
    }

    @Override
    public void onException(String code, String reason) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        dataCenter.notifyFailure(callback, code, reason);
    }
}
