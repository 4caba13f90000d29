/*
 * Handles the reply to an add-online-editor request and delivers the raw OnlineEditorResultModel
 * on success. Null or unsuccessful replies go through its own onException. That method logs under
 * addOnlineEditor. When a throwable is present, it also appends " caused by " and the throwable's
 * message to the reason before notifying the caller.
 */
package unnamed;

import com.pnf.dex2jar8;

public final class ConversationSpaceIdFetcher$57 extends LoadListener {
    final ConversationSpaceIdFetcher fetcher;
    final AsyncCallback callback;

    public ConversationSpaceIdFetcher$57(ConversationSpaceIdFetcher conversationSpaceIdFetcher, AsyncCallback callback) {
        this.fetcher = conversationSpaceIdFetcher;
        this.callback = callback;
    }

    @Override
    public final void onLoadSuccess(Object obj) {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        OnlineEditorResultModel result = (OnlineEditorResultModel) obj;
        if (result == null) {
            onException("RESULT_NULL", "result is null", null);
        } else if (!NumberUtils.toBoolean(result.success, false)) {
            onException(String.valueOf(result.errorCode), result.errorMsg, null);
        } else {
            this.callback.onDataReceived(result);
        }
    }

    @Override
    public final void onException(String code, String reason, Throwable th) {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        Logger4.log("CSpace", "SpaceRPC", ErrorFormatter.format("addOnlineEditor", code, reason, th));
        // Example: reason "timeout" with a throwable whose message is "reset" reaches the caller
        // as "timeout caused by reset". Failures raised from onLoadSuccess pass null and keep the
        // reason unchanged.
        String fullReason = reason;
        if (th != null) {
            fullReason = AppStringUtils.concat(reason, " caused by ", th.getMessage());
        }
        this.callback.onException(code, fullReason);
    }
}
