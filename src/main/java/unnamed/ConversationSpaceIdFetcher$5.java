/*
 * Receives the download-info reply for a file and hands the DownloadInfoModel to the caller
 * unchanged when it succeeds. Every failure is routed through this listener's own onException.
 * That single path logs the spaceId, folderId, version and operSrcType of the request before
 * notifying the caller. Null replies, unsuccessful replies and transport errors therefore all
 * leave the same kind of log entry.
 */
package unnamed;

import com.pnf.dex2jar8;

public final class ConversationSpaceIdFetcher$5 extends LoadListener {
    final ConversationSpaceIdFetcher fetcher;
    final AsyncCallback callback;
    final String spaceId;
    final String folderId;
    final String version;
    final String operSrcType;

    public ConversationSpaceIdFetcher$5(ConversationSpaceIdFetcher conversationSpaceIdFetcher, AsyncCallback callback, String spaceId, String folderId, String version, String operSrcType) {
        this.fetcher = conversationSpaceIdFetcher;
        this.callback = callback;
        this.spaceId = spaceId;
        this.folderId = folderId;
        this.version = version;
        this.operSrcType = operSrcType;
    }

    @Override
    public final void onLoadSuccess(Object obj) {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        DownloadInfoModel info = (DownloadInfoModel) obj;
        if (info == null) {
            // A null reply becomes RESULT_NULL with the localized failure tip and no throwable.
            onException("RESULT_NULL", ConversationSpaceIdFetcher.getString(R.string.dt_cspace_fail_tip), null);
        } else if (!NumberUtils.toBoolean(info.success, false)) {
            // When the success flag is not true, the server errorCode and errorMsg are forwarded
            // and the model is withheld.
            onException(String.valueOf(info.errorCode), info.errorMsg, null);
        } else {
            this.callback.onDataReceived(info);
        }
    }

    @Override
    public final void onException(String code, String reason, Throwable th) {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        // Here the log is written before the caller is notified.
        Logger4.log("CSpace", "SpaceRPC", ErrorFormatter.format(AppStringUtils.concat("SpaceRPC.getDownloadInfo", ", spaceId: ", this.spaceId, ", folderId: ", this.folderId, ", version: ", this.version, ", operSrcType: ", this.operSrcType), code, reason, th));
        this.callback.onException(code, reason);
    }
}
