/*
 * Relays the result of a cancel-like request: a successful load is cast to CommentModel and passed
 * to the callback, while a failure forwards its code and message and is then logged under the
 * CSpace tag with its throwable.
 */
package unnamed;

import com.pnf.dex2jar8;

public final class CancelLikeCallback extends LoadListener {
    final ConversationSpaceIdFetcher fetcher;
    final AsyncCallback callback;

    public CancelLikeCallback(ConversationSpaceIdFetcher conversationSpaceIdFetcher, AsyncCallback callback) {
        this.fetcher = conversationSpaceIdFetcher;
        this.callback = callback;
    }

    @Override
    public final void onLoadSuccess(Object objSource) {
        // There is no null check, so the callback must be non-null, and a source that is not a
        // CommentModel throws ClassCastException.
        CommentModel comment = (CommentModel) objSource;
        this.callback.onDataReceived(comment);
    }

    @Override
    public final void onException(String errorCode, String errorMsg, Throwable throwable) {
        dex2jar8.mark(dex2jar8.isEnabled() ? 1 : 0);
        this.callback.onException(errorCode, errorMsg);
        Logger4.log("CSpace", ErrorFormatter.format("cancelLike", errorCode, errorMsg, throwable));
    }
}
