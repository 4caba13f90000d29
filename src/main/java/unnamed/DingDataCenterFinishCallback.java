/*
 * Settles a request that finishes a ding. On success, the ding (if the data center finds it) and
 * its cache entry get status 3, then the caller and change listeners are notified. On failure, the
 * in-memory ding is set to status 1 before the error is relayed.
 */
package unnamed;

import com.alibaba.android.ding.base.objects.ObjectDing;
import com.pnf.dex2jar1;

final class DingDataCenterFinishCallback implements AsyncCallback<Void> {

    final DingDataCenter dataCenter;
    final DingDeleteRequest request;
    final AsyncCallback callback;

    DingDataCenterFinishCallback(DingDataCenter dataCenter, DingDeleteRequest request, AsyncCallback callback) {
        this.dataCenter = dataCenter;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void onProgress(Void data, int progress) {

    }

    @Override
    public void onDataReceived(Void data) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        ObjectDing ding = dataCenter.findDing(String.valueOf(request.dingId));
        if(ding != null){
            ding.setDingStatus(3);
        }

        // The cache is updated regardless of whether findDing located the object.
        dataCenter.cache.setDingStatus(request.dingId, 3);

        dataCenter.notifySuccess(callback, data);
        dataCenter.notifyDataChanged();
    }

    @Override
    public void onException(String code, String reason) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        ObjectDing objectDing = dataCenter.findDing(String.valueOf(request.dingId));
        if(objectDing != null){
            // Only the in-memory object is changed on failure; the cache entry is left as it was.
            objectDing.setDingStatus(1);
        }
        dataCenter.notifyFailure(callback, code, reason);
    }
}
