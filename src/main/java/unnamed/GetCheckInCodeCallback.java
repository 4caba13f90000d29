/*
 * Wraps a CheckInCodeModel reply in a new DingResultObject for an optional AsyncCallback. A
 * failure is forwarded with its code and message.
 */
package unnamed;

final class GetCheckInCodeCallback extends LoadListener<CheckInCodeModel> {
    final DingRemoteDataSource owner;
    final AsyncCallback callback;
    GetCheckInCodeCallback(DingRemoteDataSource owner, AsyncCallback delegate) {
        super();
        this.owner = owner;
        callback = delegate;
    }

    @Override
    public void onLoadSuccess(CheckInCodeModel checkInCodeModel) {
        if (null != callback) {
            // The wrapper is built even for a null model, so the caller never receives a bare null
            // here.
            callback.onDataReceived(new DingResultObject(checkInCodeModel));
        }
    }

    @Override
    public void onException(String answerId, String errorMsg, Throwable throwable) {
        if (null != callback) {
            callback.onException(answerId, errorMsg);
        }
        // Each failure is logged, whether or not a callback exists.
        DingErrorLogger.log("getCheckInCode failed", answerId, errorMsg);
    }
}
