/*
 * Handles the reply to a query for collaborators who have edited a file. The
 * OnlineEditMemberResultModel is passed on only when its success flag is true. Null replies and
 * unsuccessful replies are turned into failures. Every failure goes through onException. It logs
 * the spaceId, fileId and convId under listEditedCollaborator, then forwards the reason, with the
 * throwable's message appended when one exists.
 */
package unnamed;

import com.pnf.dex2jar8;

public final class ConversationSpaceIdFetcher$62 extends LoadListener {
    final ConversationSpaceIdFetcher fetcher;
    final AsyncCallback callback;
    final long spaceId;
    final String fileId;
    final String convId;

    public ConversationSpaceIdFetcher$62(ConversationSpaceIdFetcher conversationSpaceIdFetcher, AsyncCallback callback, long spaceId, String fileId, String convId) {
        this.fetcher = conversationSpaceIdFetcher;
        this.callback = callback;
        this.spaceId = spaceId;
        this.fileId = fileId;
        this.convId = convId;
    }

    @Override
    public final void onLoadSuccess(Object obj) {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        OnlineEditMemberResultModel result = (OnlineEditMemberResultModel) obj;
        if (result == null) {
            // A null reply is reported as RESULT_NULL with the fixed text "result is null" and no
            // throwable.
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
        // Unlike fileId, convId is handed to concat directly rather than through String.valueOf.
        Logger4.log("CSpace", "SpaceRPC", ErrorFormatter.format(AppStringUtils.concat("listEditedCollaborator: spaceId: ", String.valueOf(this.spaceId), ", fileId: ", String.valueOf(this.fileId), ", convId: ", this.convId), code, reason, th));
        String fullReason = reason;
        // Only failures that carry a throwable get the " caused by " suffix on the reason the
        // caller sees.
        if (th != null) {
            fullReason = AppStringUtils.concat(reason, " caused by ", th.getMessage());
        }
        this.callback.onException(code, fullReason);
    }
}
