/*
 * Wraps a DingReceiversModel reply in a DingDetailResult for an optional AsyncCallback. A failure
 * forwards its code and message.
 */
package unnamed;

final class ListDingReceiversCallback extends LoadListener<DingReceiversModel> {
    final DingRemoteDataSource owner;
    final AsyncCallback callback;
    ListDingReceiversCallback(DingRemoteDataSource owner, AsyncCallback<DingDetailResult> realCallback) {
        super();
        this.owner = owner;
        callback = realCallback;
    }

    @Override
    public void onLoadSuccess(DingReceiversModel dingReceiversModel) {
        // The DingDetailResult is built before the callback check, so it is created even when no
        // one receives it, and even for a null model.
        DingDetailResult detailResult = new DingDetailResult(dingReceiversModel);
        if(callback != null){
            callback.onDataReceived(detailResult);
        }
    }

    @Override
    public void onException(String code, String errorMsg, Throwable throwable) {
        if (callback != null) {
            callback.onException(code, errorMsg);
        }
        // Every failure is logged, after any callback runs.
        DingErrorLogger.log("listDingReceivers failed", code, errorMsg);
    }
}
