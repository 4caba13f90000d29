package unnamed;

/**
 * Passes the convertPostFeedType result straight through. Errors go to the callback when present
 * and always to ErrorReporter.
 */
final class ConvertPostFeedTypeResponse extends LoadListener {
    final DataCallback3 callback;

    ConvertPostFeedTypeResponse(CircleRpcServiceImpl service, DataCallback3 dataCallback) {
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
