/*
 * Passes a Void result or an error from deletePost to an optional AsyncCallback.
 */
package unnamed;

final class DeletePostResponse extends LoadListener {
    final AsyncCallback callback;

    DeletePostResponse(CircleRpcServiceImpl service, AsyncCallback dataCallback) {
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
        ErrorReporter.reportErrorWithCode("[CircleRpcServiceImpl]deletePost onException ", errorCode, reason);
    }
}
