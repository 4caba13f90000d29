/*
 * Passes a list of FeedGroup from listHotTopic to an optional AsyncCallback without copying or
 * filtering it.
 */
package unnamed;

import java.util.List;

final class ListHotTopicResponse extends LoadListener {
    final AsyncCallback callback;

    ListHotTopicResponse(CircleRpcServiceImpl service, AsyncCallback dataCallback) {
        this.callback = dataCallback;
    }

    @Override
    public final void onLoadSuccess(Object result) {
        List<FeedGroup> list = (List) result;
        if (this.callback != null) {
            this.callback.onDataReceived(list);
        }
    }

    @Override
    public final void onException(String errorCode, String reason, Throwable exception) {
        if (this.callback != null) {
            this.callback.onException(errorCode, reason);
        }
        ErrorReporter.reportErrorWithCode("[CircleRpcServiceImpl]listHotTopic onException ", errorCode, reason);
    }
}
