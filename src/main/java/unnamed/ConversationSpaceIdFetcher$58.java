/*
 * Receives the online-edit member list reply and passes the OnlineEditMemberResultModel to the
 * caller only when its success flag is true. Null replies become RESULT_NULL, and unsuccessful
 * ones carry the server errorCode and errorMsg. Both go through onException. It logs the spaceId,
 * fileId and msgId of the request, then reports the reason, extended with the throwable's message
 * when there is one.
 */
package unnamed;

import com.pnf.dex2jar8;

public final class ConversationSpaceIdFetcher$58 extends LoadListener {
    final ConversationSpaceIdFetcher fetcher;
    final AsyncCallback callback;
    final long spaceId;
    final String fileId;
    final long msgId;

    public ConversationSpaceIdFetcher$58(ConversationSpaceIdFetcher conversationSpaceIdFetcher, AsyncCallback callback, long spaceId, String fileId, long msgId) {
        this.fetcher = conversationSpaceIdFetcher;
        this.callback = callback;
        this.spaceId = spaceId;
        this.fileId = fileId;
        this.msgId = msgId;
    }

    @Override
    public final void onLoadSuccess(Object obj) {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        OnlineEditMemberResultModel result = (OnlineEditMemberResultModel) obj;
        if (result == null) {
            // Failures raised here pass no throwable, so their reason reaches the caller without
            // the " caused by " suffix.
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
        // String.valueOf turns a null fileId into the text "null" instead of failing.
        Logger4.log("CSpace", "SpaceRPC", ErrorFormatter.format(AppStringUtils.concat("getOnlineEditMemberList: spaceId: ", String.valueOf(this.spaceId), ", fileId: ", String.valueOf(this.fileId), ", msgId: ", String.valueOf(this.msgId)), code, reason, th));
        String fullReason = reason;
        // For example, reason "io" with a throwable message "closed" becomes "io caused by
        // closed".
        if (th != null) {
            fullReason = AppStringUtils.concat(reason, " caused by ", th.getMessage());
        }
        this.callback.onException(code, fullReason);
    }
}
