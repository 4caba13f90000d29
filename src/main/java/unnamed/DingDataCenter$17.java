/*
 * Callback that ignores the payload it receives. On success it reports the data center's
 * collectResults over the parent-child relations captured at construction; errors go to
 * notifyFailure, and progress is ignored.
 */
package unnamed;

import com.pnf.dex2jar1;

import java.util.List;

final class DingDataCenter$17 implements AsyncCallback {
    final DingDataCenter dataCenter;
    final AsyncCallback callback;
    final List parentChildRelations;

    DingDataCenter$17(DingDataCenter dataCenter, AsyncCallback callback, List parentChildRelations) {
        this.dataCenter = dataCenter;
        this.callback = callback;
        this.parentChildRelations = parentChildRelations;
    }

    public final void onDataReceived(Object data) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // collectResults is evaluated when the call completes, not when this callback is built.
        this.dataCenter.notifySuccess(this.callback, this.dataCenter.collectResults(this.parentChildRelations));
    }

    public final void onProgress(Object data, int progress) {
    }

    public final void onException(String code, String reason) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        this.dataCenter.notifyFailure(this.callback, code, reason);
    }
}
