/*
 * Completes a create-like request: on success the returned CommentModel goes to the callback, and
 * on failure the code and message are forwarded and logged with the throwable. The type, spaceId
 * and dentryId fields are used only to update local data after success.
 */
package unnamed;

import com.pnf.dex2jar8;

public final class CreateNewLikeCallback extends LoadListener {
    final ConversationSpaceIdFetcher fetcher;
    final int type;
    final String spaceId;
    final String dentryId;
    final AsyncCallback callback;

    public CreateNewLikeCallback(ConversationSpaceIdFetcher conversationSpaceIdFetcher, int type, String spaceId, String dentryId, AsyncCallback callback) {
        this.fetcher = conversationSpaceIdFetcher;
        this.type = type;
        this.spaceId = spaceId;
        this.dentryId = dentryId;
        this.callback = callback;
    }

    @Override
    public final void onLoadSuccess(Object objSource) {
        dex2jar8.mark(dex2jar8.isEnabled() ? 1 : 0);
        CommentModel comment = (CommentModel) objSource;
        // Only type 0 stores the new comment's id as the dentry's last comment id in the current
        // account's local store, and it does so before the callback sees the result.
        if (this.type == 0) {
            DentryDatasource.getInstance(AccountUtils.getCurrentAccount()).updateDentryModelLastCommentId(this.spaceId, this.dentryId, String.valueOf(comment.id), null);
        }
        this.callback.onDataReceived(comment);
    }

    @Override
    public final void onException(String errorCode, String errorMsg, Throwable throwable) {
        dex2jar8.mark(dex2jar8.isEnabled() ? 1 : 0);
        this.callback.onException(errorCode, errorMsg);
        Logger4.log("CSpace", ErrorFormatter.format("createNewLikeWithMsgId", errorCode, errorMsg, throwable));
    }
}
