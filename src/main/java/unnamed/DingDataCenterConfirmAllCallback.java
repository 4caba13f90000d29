/*
 * After the server accepts a confirm-all request, brings local state into line. Each unconfirmed
 * ding in the data center's ordered and orderless lists is marked confirmed in the cache, and also
 * in memory when it is confirmable. Listeners are then told the data changed, and the caller gets
 * success with a null payload. Failures are logged and relayed.
 */
package unnamed;

import com.alibaba.android.ding.base.objects.ObjectDing;
import com.alibaba.wukong.Callback;
import com.pnf.dex2jar1;

import java.util.List;

final class DingDataCenterConfirmAllCallback implements AsyncCallback<Void> {

    final DingDataCenter dataCenter;
    final Callback callback;

    DingDataCenterConfirmAllCallback(DingDataCenter dataCenter, Callback callback) {
        this.dataCenter = dataCenter;
        this.callback = callback;
    }

    @Override
    public void onProgress(Void data, int progress) {

    }

    @Override
    public void onDataReceived(Void data) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        //调用readAllWithoutDing成功，则将所有DING改成已确认
        DingLogger.info("[readAllWithoutDing] confirm success.");
        // Resolves the data center's ordered and orderless entries into ding objects. A null or
        // empty result skips both the updates and the change notification, but the caller is still
        // told of success.
        List<ObjectDing> list = DingListHelper.getInstance().getDings(dataCenter.dings.getOrderlyAndOrderless());
        if(list != null && !list.isEmpty()){
            for(ObjectDing it : list){
                if(it == null || it.isConfirmed()){
                    continue;
                }
                if(DingChecks.isConfirmable(it)){
                    it.setConfirmationStatus(ObjectDing.ConfirmationStatus.ConfirmedFromApp);
                }
                // The cache is written even when isConfirmable refuses the in-memory change, so
                // the cached status can differ from the object's.
                dataCenter.cache.setConfirmationStatus(it.getDingId(), ObjectDing.ConfirmationStatus.ConfirmedFromApp);
            }
            dataCenter.notifyDataChanged();
        }
        dataCenter.notifySuccess(callback, null);
    }

    @Override
    public void onException(String error, String reason) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        DingLogger.info("[DingDataCenter] readAllWithoutDing failed, code:", error, ", reason:", reason);
        dataCenter.notifyFailure(callback, error, reason);
    }
}
