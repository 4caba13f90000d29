/*
 * Passes a Void result or an error from convertPostFeedType to an optional AsyncCallback.
 */
package unnamed;

final class ConvertPostFeedTypeResponse extends LoadListener {
    final AsyncCallback callback;

    ConvertPostFeedTypeResponse(CircleRpcServiceImpl service, AsyncCallback dataCallback) {
        this.callback = dataCallback;
    }

    @Override
    public final void onLoadSuccess(Object obj) {
        Void result = (Void) obj;
        if (this.callback != null) {
            this.callback.onDataReceived(result);
        }
    }

    @Override
    public final void onException(String errorCode, String reason, Throwable exception) {
        if (this.callback != null) {
            this.callback.onException(errorCode, reason);
        }
        ErrorReporter.reportErrorWithCode("[CircleRpcServiceImpl]convertPostFeedType onException ", errorCode, reason);
    }
}
