/*
 * Passes a load result, cast to DeviceIdlModel, to an optional AsyncCallback; on failure it
 * forwards the error code and message and drops the Throwable.
 */
package unnamed;

public final class DeviceInfoFetcherCallback extends LoadListener {

    final AppSingleton owner;

    final AsyncCallback callback;

    public DeviceInfoFetcherCallback(AppSingleton owner, AsyncCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onLoadSuccess(Object res) {
        DeviceIdlModel deviceIdlModel = (DeviceIdlModel) res;
        // With no callback set, both success and failure are discarded.
        if (this.callback != null) {
            this.callback.onDataReceived(deviceIdlModel);
        }
    }

    @Override
    public final void onException(String errCode, String errMsg, Throwable t) {
        if (this.callback != null) {
            this.callback.onException(errCode, errMsg);
        }
    }
}
