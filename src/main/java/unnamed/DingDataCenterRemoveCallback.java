/*
 * After the server confirms removal of one ding, drops it from the data center by id and then
 * reports success. Errors are relayed without touching local state.
 */
package unnamed;

import com.pnf.dex2jar1;

import java.util.Arrays;

final class DingDataCenterRemoveCallback implements AsyncCallback<Void> {

    final DingDataCenter dataCenter;
    final String dingId;
    final AsyncCallback callback;

    DingDataCenterRemoveCallback(DingDataCenter dataCenter, String dingId, AsyncCallback callback) {
        this.dataCenter = dataCenter;
        this.dingId = dingId;
        this.callback = callback;
    }

    @Override
    public void onProgress(Void data, int progress) {

    }

    @Override
    public void onDataReceived(Void data) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // The string id is parsed to a long, with 0 as parseLong's default, and wrapped in a
        // one-element list for removeDingIds.
        dataCenter.removeDingIds(Arrays.asList(NumberUtils.parseLong(dingId, 0L)));

        dataCenter.notifySuccess(callback, data);
    }

    @Override
    public void onException(String code, String reason) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        dataCenter.notifyFailure(callback, code, reason);
    }
}
