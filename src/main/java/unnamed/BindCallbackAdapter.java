package unnamed;

/**
 * Casts the raw RPC result to DeviceModel; any other type throws ClassCastException.
 */
public final class BindCallbackAdapter extends RpcCallbackWrapper {
    final DeviceServiceClient client;

    public BindCallbackAdapter(DeviceServiceClient client, DataCallback callback) {
        super(callback);
        this.client = client;
    }

    @Override
    public final Object convert(Object object) {
        return (DeviceModel) object;
    }
}
