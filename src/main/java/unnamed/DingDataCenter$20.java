/*
 * Callback for setting one ding's confirmed flag remotely. On success it reports to the caller,
 * updates the in-memory ding if one is found by id, fires a data-changed notice and writes the
 * flag to the cache. On failure no local state changes.
 */
package unnamed;

import com.alibaba.android.ding.base.objects.ObjectDing;
import com.pnf.dex2jar1;

final class DingDataCenter$20 implements AsyncCallback {
    final DingDataCenter dataCenter;
    final AsyncCallback callback;
    final Long dingId;
    final boolean confirmed;

    DingDataCenter$20(DingDataCenter dataCenter, AsyncCallback callback, Long dingId, boolean confirmed) {
        this.dataCenter = dataCenter;
        this.callback = callback;
        this.dingId = dingId;
        this.confirmed = confirmed;
    }

    public final void onDataReceived(Object data) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        Void result = (Void)data;
        this.dataCenter.notifySuccess(this.callback, result);
        ObjectDing ding = this.dataCenter.findDing(String.valueOf(this.dingId));
        // A ding absent from memory is skipped here, but the cache write below still runs for its
        // id.
        if (ding != null) {
            ding.setConfirmed(this.confirmed);
        }

        this.dataCenter.notifyDataChanged();
        this.dataCenter.cache.setConfirmed(String.valueOf(this.dingId), this.confirmed);
    }

    public final void onProgress(Object data, int progress) {
    }

    public final void onException(String code, String reason) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        this.dataCenter.notifyFailure(this.callback, code, reason);
    }
}
