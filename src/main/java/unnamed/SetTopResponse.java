/*
 * Passes a Void result or an error from setTop to an optional AsyncCallback.
 */
package unnamed;

final class SetTopResponse extends LoadListener {
    final AsyncCallback callback;

    SetTopResponse(CircleRpcServiceImpl service, AsyncCallback dataCallback) {
        this.callback = dataCallback;
    }

    @Override
    public final void onLoadSuccess(Object data) {
        Void result = (Void) data;
        if (this.callback != null) {
            this.callback.onDataReceived(result);
        }
    }

    @Override
    public final void onException(String errorCode, String reason, Throwable exception) {
        if (this.callback != null) {
            this.callback.onException(errorCode, reason);
        }
        ErrorReporter.reportErrorWithCode("[CircleRpcServiceImpl]setTop onException ", errorCode, reason);
    }
}
