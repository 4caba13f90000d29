/*
 * Wraps a DataCallback only, handing it the RPC result cast to String; another type throws
 * ClassCastException.
 */
package unnamed;

public final class StringCallbackAdapter extends RpcCallbackWrapper {
    final DeviceServiceClient client;

    public StringCallbackAdapter(DeviceServiceClient client, DataCallback callback) {
        super(callback);
        this.client = client;
    }

    @Override
    public final Object convert(Object object) {
        return (String) object;
    }
}
