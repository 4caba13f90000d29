/*
 * Passes the result or failure of a conference query straight to a RequestCallback, without
 * posting to the main thread.
 */
package unnamed;

import com.alibaba.android.mozisdk.mozi.idl.models.MoziUniQueryConfResultModel;

public final class QueryConfCallback extends LoadListener<MoziUniQueryConfResultModel> {
    final ConferenceCallbacks.RequestCallback callback;

    public QueryConfCallback(ConferenceCallbacks.RequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onLoadSuccess(MoziUniQueryConfResultModel result) {
        // A null callback turns both outcomes into no-ops.
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    @Override
    public void onException(String error, String reason, Throwable exception) {
        if (callback != null) {
            callback.onFailure(error, reason, exception);
        }
    }
}
