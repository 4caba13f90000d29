package unnamed;

/**
 * Casts the raw RPC result to DeviceActiveResult; any other type throws ClassCastException.
 */
public final class DeviceBindResultCallbackAdapter extends RpcCallbackWrapper {
    final DeviceServiceClient client;

    public DeviceBindResultCallbackAdapter(DeviceServiceClient client, DataCallback callback) {
        super(callback);
        this.client = client;
    }

    @Override
    public final Object convert(Object object) {
        return (DeviceActiveResult) object;
    }
}
