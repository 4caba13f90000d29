/*
 * Passes a PostPage result from listHotTopicDetail to an optional AsyncCallback as it is.
 */
package unnamed;

final class ListHotTopicDetailResponse extends LoadListener {
    final AsyncCallback callback;

    ListHotTopicDetailResponse(CircleRpcServiceImpl service, AsyncCallback dataCallback) {
        this.callback = dataCallback;
    }

    @Override
    public final void onLoadSuccess(Object result) {
        PostPage postPage = (PostPage) result;
        if (this.callback != null) {
            this.callback.onDataReceived(postPage);
        }
    }

    @Override
    public final void onException(String errorCode, String reason, Throwable exception) {
        if (this.callback != null) {
            this.callback.onException(errorCode, reason);
        }
        ErrorReporter.reportErrorWithCode("[CircleRpcServiceImpl]listHotTopicDetail onException ", errorCode, reason);
    }
}
