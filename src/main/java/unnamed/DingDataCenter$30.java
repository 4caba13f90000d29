/*
 * Final listener of a load chain. Whatever the outcome, it posts to uiHandler, calls
 * onLoadFinished there, and then passes success with null, or the error, to the callback if one
 * was given.
 */
package unnamed;

import com.pnf.dex2jar1;

final class DingDataCenter$30 implements AsyncCallback {
    final DingDataCenter dataCenter;
    final AsyncCallback callback;

    DingDataCenter$30(DingDataCenter dataCenter, AsyncCallback callback) {
        this.dataCenter = dataCenter;
        this.callback = callback;
    }

    public final void onDataReceived(Object data) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // Posting keeps onLoadFinished and the callback on the handler's thread, whichever thread
        // completed the load. onLoadFinished always runs before the caller hears back.
        this.dataCenter.uiHandler.post(new Runnable() {
            public final void run() {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                DingDataCenter$30.this.dataCenter.onLoadFinished();
                // A null callback is allowed; the load is still marked finished.
                if (DingDataCenter$30.this.callback != null) {
                    DingDataCenter$30.this.callback.onDataReceived(null);
                }

            }
        });
    }

    public final void onProgress(Object data, int progress) {
    }

    public final void onException(String code, String reason) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        this.dataCenter.uiHandler.post(new Runnable() {
            public final void run() {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                DingDataCenter$30.this.dataCenter.onLoadFinished();
                if (DingDataCenter$30.this.callback != null) {
                    DingDataCenter$30.this.callback.onException(code, reason);
                }

            }
        });
    }
}
