/*
 * Receives the fetched space file and opens it through the opener, then reports success to the
 * optional listener. A result with no dentry model is routed through onException, so the listener
 * hears that failure too, or, with no listener, the error is shown directly.
 */
package unnamed;

import android.content.Context;

import com.alibaba.dingtalk.cspace.model.CsDentry;

/** Opens the fetched file in the online editor, where editors can be invited. */
public final class OpenCallback implements AsyncCallback<CsDentry> {
    final OnlineEditOpener opener;
    final Context context;
    final AsyncCallback<Void> listener;

    public OpenCallback(OnlineEditOpener opener, Context context, AsyncCallback<Void> listener) {
        this.opener = opener;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onDataReceived(CsDentry dentry) {
        if (dentry == null || dentry.getDentryModel() == null) {
            onException("null result", ConversationResultDispatcher.getString(R.string.dt_cspace_invalid_result_tip));
            return;
        }
        opener.open(context, dentry.getDentryModel());
        if (listener != null) {
            // Success carries no value, hence null for the Void callback.
            listener.onDataReceived(null);
        }
    }

    @Override
    public void onException(String code, String reason) {
        if (listener != null) {
            listener.onException(code, reason);
        } else {
            AppUtils.showError(code, reason);
        }
    }

    /**
     * Progress updates are ignored; only the final result leads to any action.
     */
    @Override
    public void onProgress(CsDentry data, int progress) {
    }
}
