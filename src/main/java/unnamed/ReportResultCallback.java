/*
 * Adapts the answer to a status-report request for an outer Callback. onSuccess unwraps the
 * response's artcResultObject and hands only that on, and onException logs the failure before
 * passing it through. A null outer callback drops results.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.rpc.model.ReportRspObject;
import com.alibaba.wukong.Callback;
import com.pnf.dex2jar2;

public final class ReportResultCallback implements Callback {
    final Callback callback;

    public ReportResultCallback(final Callback callback) {
        this.callback = callback;
    }

    @Override
    public final void onSuccess(final Object o) {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        // The cast throws ClassCastException if the request delivers any other type than
        // ReportRspObject.
        final ReportRspObject response = (ReportRspObject) o;
        // A null response means the outer callback is never told of the success.
        if (callback != null && response != null) {
            callback.onSuccess(response.artcResultObject);
        }
    }

    @Override
    public final void onException(final String code, final String reason) {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        // Logged first, so the failure is recorded even with no outer callback.
        LiveLogger.log(AppStringUtils.concat("report onException, code=", code
            , ", reason=", reason));
        if (callback != null) {
            callback.onException(code, reason);
        }
    }

    @Override
    public final void onProgress(final Object data, final int progress) {

    }
}
