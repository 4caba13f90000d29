/*
 * Makes the same cast as DeviceQueryAdapter: the DataCallback gets the result as
 * DeviceQueryResult, and another type throws ClassCastException.
 */
package unnamed;

public final class DeviceQueryRetryAdapter extends RpcCallbackWrapper {
    final DeviceServiceClient client;

    public DeviceQueryRetryAdapter(DeviceServiceClient client, DataCallback callback) {
        super(callback);
        this.client = client;
    }

    @Override
    public final Object convert(Object object) {
        return (DeviceQueryResult) object;
    }
}
