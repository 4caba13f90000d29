/*
 * Gives a DataCallback or an AsyncCallback the RPC result cast to String; null passes, and another
 * type throws ClassCastException.
 */
package unnamed;

public final class ThingInvokeCallback extends RpcCallbackWrapper {
    final DeviceServiceClient client;

    public ThingInvokeCallback(DeviceServiceClient client, DataCallback callback) {
        super(callback);
        this.client = client;
    }

    public ThingInvokeCallback(DeviceServiceClient client, AsyncCallback callback) {
        super(callback);
        this.client = client;
    }

    @Override
    public final Object convert(Object object) {
        return (String) object;
    }
}
