/*
 * Wraps a DataCallback so the raw RPC result arrives cast to DeviceListModel; null passes, and any
 * other type throws ClassCastException.
 */
package unnamed;

public final class DeviceListCallbackAdapter extends RpcCallbackWrapper {
    final DeviceServiceClient client;

    public DeviceListCallbackAdapter(DeviceServiceClient client, DataCallback callback) {
        super(callback);
        this.client = client;
    }

    @Override
    public final Object convert(Object object) {
        return (DeviceListModel) object;
    }
}
