/*
 * Adapts the answer to a join-channel request for an outer Callback. onSuccess unwraps the
 * response's artcResultObject and hands only that on. onException passes the failure through and
 * then logs it. A null outer callback means results are simply dropped.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.rpc.model.JoinChannelRspObject;
import com.alibaba.wukong.Callback;
import com.pnf.dex2jar2;

public final class JoinChannelResultCallback implements Callback {
    final Callback callback;

    public JoinChannelResultCallback(final Callback callback) {
        this.callback = callback;
    }

    @Override
    public final void onSuccess(final Object o) {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        // The cast throws ClassCastException if the request delivers any other type than
        // JoinChannelRspObject.
        final JoinChannelRspObject response = (JoinChannelRspObject) o;
        // With a null response the outer callback is not told of the success at all.
        if (callback != null && response != null) {
            callback.onSuccess(response.artcResultObject);
        }
    }

    @Override
    public final void onException(final String code, final String reason) {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        if (callback != null) {
            callback.onException(code, reason);
        }
        // Unlike the other result callbacks, this one forwards the failure first and logs it
        // afterwards.
        LiveLogger.log(AppStringUtils.concat("joinChannel onException, code=", code, ", reason="
            , reason));
    }

    @Override
    public final void onProgress(final Object data, final int progress) {

    }
}
