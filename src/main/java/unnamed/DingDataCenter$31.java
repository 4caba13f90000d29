/*
 * Listener for one batch of a stepwise load. On success it calls loadDingsUpTo again with the
 * limit reduced by 50 and the same callback. On failure it ends the load on uiHandler with
 * onLoadFinished and passes the error to the callback if present.
 */
package unnamed;

import com.pnf.dex2jar1;

final class DingDataCenter$31 implements AsyncCallback {
    final DingDataCenter dataCenter;
    final int limit;
    final AsyncCallback callback;

    DingDataCenter$31(DingDataCenter dataCenter, int limit, AsyncCallback callback) {
        this.dataCenter = dataCenter;
        this.limit = limit;
        this.callback = callback;
    }

    public final void onDataReceived(Object data) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // Example: a limit of 200 continues with 150. The 50 is subtracted no matter how many
        // dings the batch returned.
        DingDataCenter.loadDingsUpTo(this.dataCenter, this.limit - 50, this.callback);
    }

    public final void onProgress(Object data, int progress) {
    }

    public final void onException(String code, String reason) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        this.dataCenter.uiHandler.post(new Runnable() {
            public final void run() {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                DingDataCenter$31.this.dataCenter.onLoadFinished();
                if (DingDataCenter$31.this.callback != null) {
                    DingDataCenter$31.this.callback.onException(code, reason);
                }

            }
        });
    }
}
