/*
 * Wraps a DataCallback so the raw RPC result arrives cast to DeviceSecretModel; null passes, and
 * any other type throws ClassCastException.
 */
package unnamed;

public final class DeviceSecretCallbackAdapter extends RpcCallbackWrapper {
    final DeviceServiceClient client;

    public DeviceSecretCallbackAdapter(DeviceServiceClient client, DataCallback callback) {
        super(callback);
        this.client = client;
    }

    @Override
    public final Object convert(Object object) {
        return (DeviceSecretModel) object;
    }
}
