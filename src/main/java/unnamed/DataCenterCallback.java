/*
 * Wraps the caller's callback for a data center request. Each result is moved onto the data
 * center's uiHandler and then handed, with that callback, to the data center's notify methods.
 */
package unnamed;

/** Hands a result of the data center's request to the caller's callback on the main thread. */
public final class DataCenterCallback implements AsyncCallback<Object> {
    final DingDataCenter dataCenter;
    final AsyncCallback callback;

    public DataCenterCallback(DingDataCenter dataCenter, AsyncCallback callback) {
        this.dataCenter = dataCenter;
        this.callback = callback;
    }

    @Override
    public void onDataReceived(final Object data) {
        // Posted rather than called directly, so the result arrives on the handler's thread even
        // when the request answers on another thread.
        dataCenter.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                dataCenter.notifySuccess(callback, data);
            }
        });
    }

    @Override
    public void onException(final String code, final String reason) {
        dataCenter.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                dataCenter.notifyFailure(callback, code, reason);
            }
        });
    }

    /**
     * Progress reports are dropped.
     */
    @Override
    public void onProgress(Object data, int progress) {
    }
}
