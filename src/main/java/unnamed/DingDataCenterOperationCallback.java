/*
 * Applies a confirmed operation-status change. On success, the held ding object and its cache
 * entry take the requested status. Listeners then hear of the data change, the caller gets success
 * with a null payload, and the ding's event action is refreshed last. Failures leave the ding
 * untouched and are relayed.
 */
package unnamed;

import com.alibaba.android.ding.base.objects.ObjectDing;
import com.pnf.dex2jar1;

final class DingDataCenterOperationCallback implements AsyncCallback<Void> {

    final DingDataCenter dataCenter;
    final ObjectDing ding;
    final ObjectDing.DingOperationStatus status;
    final AsyncCallback callback;

    DingDataCenterOperationCallback(DingDataCenter dataCenter, ObjectDing ding, ObjectDing.DingOperationStatus status, AsyncCallback callback) {
        this.dataCenter = dataCenter;
        this.ding = ding;
        this.status = status;
        this.callback = callback;
    }

    @Override
    public void onProgress(Void data, int progress) {

    }

    @Override
    public void onDataReceived(Void data) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        ding.setOperationStatus(status);
        dataCenter.cache.setOperationStatus(ding.getDingId(), status.getValue());
        dataCenter.notifyDataChanged();
        dataCenter.notifySuccess(callback, null);
        DingEventUtil.updateEventAction(ding);
    }

    @Override
    public void onException(String error, String reason) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        dataCenter.notifyFailure(callback, error, reason);
    }
}
