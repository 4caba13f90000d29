package unnamed;

import com.pnf.dex2jar8;

/**
 * Forwards the comment list unchecked. The callback is used without a null check and must be set.
 * Errors reach the caller before they are logged.
 */
public final class ListCommentsCallback extends LoadListener {
    final ConversationSpaceIdFetcher fetcher;
    final AsyncCallback callback;

    public ListCommentsCallback(ConversationSpaceIdFetcher conversationSpaceIdFetcher, AsyncCallback callback) {
        this.fetcher = conversationSpaceIdFetcher;
        this.callback = callback;
    }

    @Override
    public final void onLoadSuccess(Object objSource) {
        CommentListModel comments = (CommentListModel) objSource;
        this.callback.onDataReceived(comments);
    }

    @Override
    public final void onException(String errorCode, String errorMsg, Throwable throwable) {
        dex2jar8.mark(dex2jar8.isEnabled() ? 1 : 0);
        this.callback.onException(errorCode, errorMsg);
        Logger4.log("CSpace", ErrorFormatter.format("listComments", errorCode, errorMsg, throwable));
    }
}
