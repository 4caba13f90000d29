package unnamed;

import com.pnf.dex2jar8;

/**
 * Listener for getUnEditedCollaborator. spaceId, fileId and convId are kept only for the log line.
 */
public final class ConversationSpaceIdFetcher$61 extends LoadListener {
    final ConversationSpaceIdFetcher fetcher;
    final DataCallback3 callback;
    final long spaceId;
    final String fileId;
    final String convId;

    public ConversationSpaceIdFetcher$61(ConversationSpaceIdFetcher conversationSpaceIdFetcher, DataCallback3 dataCallback3, long j, String str, String str2) {
        this.fetcher = conversationSpaceIdFetcher;
        this.callback = dataCallback3;
        this.spaceId = j;
        this.fileId = str;
        this.convId = str2;
    }

    @Override
    public final void onLoadSuccess(Object obj) {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        OnlineEditMemberResultModel result = (OnlineEditMemberResultModel) obj;
        // Null and unsuccessful results are routed through onException with a null throwable. They
        // are logged like transport errors but get no cause suffix.
        if (result == null) {
            onException("RESULT_NULL", "result is null", null);
        } else if (!NumberUtils.toBoolean(result.success, false)) {
            onException(String.valueOf(result.errorCode), result.errorMsg, null);
        } else {
            this.callback.onDataReceived(result);
        }
    }

    @Override
    public final void onException(String str, String str2, Throwable th) {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        Logger4.log("CSpace", "SpaceRPC", ErrorFormatter.format(AppStringUtils.concat("getUnEditedCollaborator: spaceId: ", String.valueOf(this.spaceId), ", fileId: ", String.valueOf(this.fileId), ", convId: ", String.valueOf(this.convId)), str, str2, th));
        // When a throwable is present, its message is appended after " caused by ". The log keeps
        // the unmodified message.
        String str3 = str2;
        if (th != null) {
            str3 = AppStringUtils.concat(str2, " caused by ", th.getMessage());
        }
        this.callback.onException(str, str3);
    }
}
