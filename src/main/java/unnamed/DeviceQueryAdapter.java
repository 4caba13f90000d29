/*
 * Hands a DataCallback the raw RPC result cast to DeviceQueryResult; null passes, and another type
 * throws ClassCastException.
 */
package unnamed;

public final class DeviceQueryAdapter extends RpcCallbackWrapper {
    final DeviceServiceClient client;

    public DeviceQueryAdapter(DeviceServiceClient client, DataCallback callback) {
        super(callback);
        this.client = client;
    }

    @Override
    public final Object convert(Object object) {
        return (DeviceQueryResult) object;
    }
}
