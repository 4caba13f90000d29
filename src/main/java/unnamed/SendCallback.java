/*
 * Finishes fetching a file that is to be sent. A received dentry is sent through the handler with
 * the source "space_preview", and the optional listener is then told of success. A null dentry or
 * an exception becomes a failure instead.
 */
package unnamed;

import android.content.Context;

import com.alibaba.alimei.cspace.model.DentryModel;

/** Sends the fetched file to a contact through the menu's send action. */
public final class SendCallback implements AsyncCallback<DentryModel> {
    final SpaceMenuSendHandler handler;
    final Context context;
    final AsyncCallback<Void> listener;

    public SendCallback(SpaceMenuSendHandler handler, Context context, AsyncCallback<Void> listener) {
        this.handler = handler;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onDataReceived(DentryModel dentry) {
        // A null result becomes a failure carrying the invalid-result tip, so no send is
        // attempted.
        if (dentry == null) {
            onException("null result", ConversationResultDispatcher.getString(R.string.dt_cspace_invalid_result_tip));
            return;
        }
        handler.sendDentry(context, dentry, null, "space_preview", null);
        if (listener != null) {
            ConversationResultDispatcher.dispatchResult((Void) null, listener);
        }
    }

    @Override
    public void onException(String code, String reason) {
        // Without a listener, the error is shown to the user directly instead of being passed on.
        if (listener != null) {
            ConversationResultDispatcher.notifyFailure(code, reason, listener);
        } else {
            AppUtils.showError(code, reason);
        }
    }

    @Override
    public void onProgress(DentryModel data, int progress) {
    }
}
