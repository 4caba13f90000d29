/*
 * Reports whether sharing a conference to a conversation succeeded: success logs and posts a null
 * result, and an exception posts a failure built from the code and the reason.
 */
package unnamed;

import com.alibaba.android.mozisdk.utils.DDLog;

/**
 * Mozi share conf callback
 *
 */
public final class ShareConfCallback extends LoadListener<String> {

    final ConfResultCallback callback;

    public ShareConfCallback(ConfResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onLoadSuccess(String result) {
        DDLog.info("MoziConfMgrImpl", "shareConfToConversation success");
        // The returned string is dropped; callers learn only that the share succeeded.
        MainThreadCallbacks.postResult(callback, null);
    }

    @Override
    public void onException(String errCode, String reason, Throwable throwable) {
        MainThreadCallbacks.postFailure(callback, ErrorInfo.fromMessages(errCode, reason));
    }
}
