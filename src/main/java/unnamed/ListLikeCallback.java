package unnamed;

import com.pnf.dex2jar8;

/**
 * Forwards the like list unchecked. The callback has no null check and must be set. Errors reach
 * the caller before they are logged.
 */
public final class ListLikeCallback extends LoadListener {
    final ConversationSpaceIdFetcher fetcher;
    final AsyncCallback callback;

    public ListLikeCallback(ConversationSpaceIdFetcher conversationSpaceIdFetcher, AsyncCallback callback) {
        this.fetcher = conversationSpaceIdFetcher;
        this.callback = callback;
    }

    @Override
    public final void onLoadSuccess(Object objSource) {
        CommentListModel likes = (CommentListModel) objSource;
        this.callback.onDataReceived(likes);
    }

    @Override
    public final void onException(String errorCode, String errorMsg, Throwable throwable) {
        dex2jar8.mark(dex2jar8.isEnabled() ? 1 : 0);
        this.callback.onException(errorCode, errorMsg);
        Logger4.log("CSpace", ErrorFormatter.format("listLike", errorCode, errorMsg, throwable));
    }
}
