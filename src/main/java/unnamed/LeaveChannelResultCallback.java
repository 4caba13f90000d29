/*
 * Adapts the answer to a leave-channel request for an outer Callback. onSuccess unwraps the
 * response's artcResultObject and hands only that on, and onException logs the failure before
 * passing it through. A null outer callback drops results.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.rpc.model.LeaveChannelRspObject;
import com.alibaba.wukong.Callback;
import com.pnf.dex2jar2;

public final class LeaveChannelResultCallback implements Callback {
    final Callback callback;

    public LeaveChannelResultCallback(final Callback callback) {
        this.callback = callback;
    }

    @Override
    public final void onSuccess(final Object o) {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        // The cast throws ClassCastException if the request delivers any other type than
        // LeaveChannelRspObject.
        final LeaveChannelRspObject response = (LeaveChannelRspObject) o;
        // With a null response the outer callback is not called, so it never learns the leave
        // succeeded.
        if (callback != null && response != null) {
            callback.onSuccess(response.artcResultObject);
        }
    }

    @Override
    public final void onException(final String code, final String reason) {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        // Logged before forwarding, so the failure is recorded even with no outer callback.
        LiveLogger.log(AppStringUtils.concat("leaveChannel onException, code=", code
            , ", reason=", reason));
        if (callback != null) {
            callback.onException(code, reason);
        }
    }

    @Override
    public final void onProgress(final Object data, final int progress) {

    }
}
