/*
 * Wraps a DataCallback so the raw RPC result arrives cast to DeviceInfoModel; null passes, and any
 * other type throws ClassCastException.
 */
package unnamed;

public final class DeviceInfoCallbackAdapter extends RpcCallbackWrapper {
    final DeviceServiceClient client;

    public DeviceInfoCallbackAdapter(DeviceServiceClient client, DataCallback callback) {
        super(callback);
        this.client = client;
    }

    @Override
    public final Object convert(Object object) {
        return (DeviceInfoModel) object;
    }
}
