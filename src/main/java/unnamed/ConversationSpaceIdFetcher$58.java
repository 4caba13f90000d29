package unnamed;

import com.pnf.dex2jar8;

/**
 * Listener for getOnlineEditMemberList. spaceId, fileId and msgId are kept only for the log line.
 */
public final class ConversationSpaceIdFetcher$58 extends LoadListener {
    final ConversationSpaceIdFetcher fetcher;
    final DataCallback3 callback;
    final long spaceId;
    final String fileId;
    final long msgId;

    public ConversationSpaceIdFetcher$58(ConversationSpaceIdFetcher conversationSpaceIdFetcher, DataCallback3 dataCallback3, long j, String str, long j2) {
        this.fetcher = conversationSpaceIdFetcher;
        this.callback = dataCallback3;
        this.spaceId = j;
        this.fileId = str;
        this.msgId = j2;
    }

    @Override
    public final void onLoadSuccess(Object obj) {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        OnlineEditMemberResultModel result = (OnlineEditMemberResultModel) obj;
        // Null and unsuccessful results are routed through onException with a null throwable. They
        // are logged with the request parameters, and the callback gets no cause suffix.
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
        Logger4.log("CSpace", "SpaceRPC", ErrorFormatter.format(AppStringUtils.concat("getOnlineEditMemberList: spaceId: ", String.valueOf(this.spaceId), ", fileId: ", String.valueOf(this.fileId), ", msgId: ", String.valueOf(this.msgId)), str, str2, th));
        // Only transport failures carry a throwable, so only they get the " caused by" suffix.
        String str3 = str2;
        if (th != null) {
            str3 = AppStringUtils.concat(str2, " caused by ", th.getMessage());
        }
        this.callback.onException(str, str3);
    }
}
