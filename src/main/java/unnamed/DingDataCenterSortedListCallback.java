/*
 * Sorts a received ding list in place by ObjectDing's natural ordering, then relays it to the
 * caller through DingDataCenter.notifySuccess. Errors go through notifyFailure.
 */
package unnamed;

import com.alibaba.android.ding.base.objects.ObjectDing;
import com.pnf.dex2jar1;

import java.util.Collections;
import java.util.List;

/**
 * 支持排序的查询列表结果。
 */
final class DingDataCenterSortedListCallback implements AsyncCallback<List<ObjectDing>> {

    final DingDataCenter dataCenter;
    final AsyncCallback callback;

    DingDataCenterSortedListCallback(DingDataCenter dataCenter, AsyncCallback callback) {
        this.dataCenter = dataCenter;
        this.callback = callback;
    }

    @Override
    public void onProgress(List<ObjectDing> data, int progress) {

    }

    @Override
    public void onDataReceived(List<ObjectDing> data) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // Null and empty lists skip sorting and are passed on as they are. A non-empty list
        // reaches the caller as the same instance, now reordered.
        if(data != null && !data.isEmpty()){
            Collections.sort(data);
        }
        dataCenter.notifySuccess(callback, data);
    }

    @Override
    public void onException(String code, String reason) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        dataCenter.notifyFailure(callback, code, reason);
    }
}
