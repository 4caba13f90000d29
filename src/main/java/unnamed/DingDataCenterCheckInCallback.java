/*
 * Relays a check-in call's outcome. The CheckInResultObject received goes unchanged to the caller
 * through DingDataCenter.notifySuccess, and an error code and reason go through notifyFailure.
 */
package unnamed;

import com.alibaba.android.ding.data.object.CheckInResultObject;
import com.pnf.dex2jar1;

final class DingDataCenterCheckInCallback implements AsyncCallback<CheckInResultObject> {

    final DingDataCenter dataCenter;
    final AsyncCallback callback;

    DingDataCenterCheckInCallback(DingDataCenter dataCenter, AsyncCallback callback) {
        this.dataCenter = dataCenter;
        this.callback = callback;
    }

    @Override
    public void onProgress(CheckInResultObject data, int progress) {

    }

    @Override
    public void onDataReceived(CheckInResultObject data) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        dataCenter.notifySuccess(callback, data);
    }

    @Override
    public void onException(String code, String reason) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        dataCenter.notifyFailure(callback, code, reason);
    }
}
