/*
 * Success handler that clears the whole cache, removes from the data center's lists the dings that
 * DingListHelper.findDings picks out, and then reports success. Failures go straight to
 * notifyFailure.
 */
package unnamed;

import com.alibaba.android.ding.base.objects.ObjectDing;
import com.pnf.dex2jar1;

import java.util.List;

final class DingDataCenter$21 implements AsyncCallback {
    final DingDataCenter dataCenter;
    final AsyncCallback callback;

    DingDataCenter$21(DingDataCenter dataCenter, AsyncCallback callback) {
        this.dataCenter = dataCenter;
        this.callback = callback;
    }

    public final void onDataReceived(Object data) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        this.dataCenter.cache.clear();
        List<ObjectDing> dings = DingListHelper.getInstance().findDings(this.dataCenter.dings.getOrderlyAndOrderless());
        // When findDings returns null, the lists stay untouched, yet the cache has already been
        // emptied and success is still reported.
        if (dings != null) {
            this.dataCenter.dings.removeAll(dings);
        }

        this.dataCenter.notifySuccess(this.callback, null);
    }

    public final void onProgress(Object id, int progress) {
    }

    public final void onException(String code, String reason) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        this.dataCenter.notifyFailure(this.callback, code, reason);
    }
}
