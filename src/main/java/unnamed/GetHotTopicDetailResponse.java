/*
 * Passes a FeedGroup result from getHotTopicDetail to an optional AsyncCallback without
 * conversion.
 */
package unnamed;

final class GetHotTopicDetailResponse extends LoadListener {
    final AsyncCallback callback;

    GetHotTopicDetailResponse(CircleRpcServiceImpl service, AsyncCallback dataCallback) {
        this.callback = dataCallback;
    }

    @Override
    public final void onLoadSuccess(Object obj) {
        FeedGroup feedGroup = (FeedGroup) obj;
        if (this.callback != null) {
            this.callback.onDataReceived(feedGroup);
        }
    }

    @Override
    public final void onException(String errorCode, String reason, Throwable exception) {
        if (this.callback != null) {
            this.callback.onException(errorCode, reason);
        }
        ErrorReporter.reportErrorWithCode("[CircleRpcServiceImpl]getHotTopicDetail onException ", errorCode, reason);
    }
}
