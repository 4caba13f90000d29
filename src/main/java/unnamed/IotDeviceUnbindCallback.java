/*
 * Gives a DataCallback or an AsyncCallback the RPC result cast to String; null passes, and any
 * other type throws ClassCastException.
 */
package unnamed;

public final class IotDeviceUnbindCallback extends RpcCallbackWrapper {
    final DeviceServiceClient client;

    public IotDeviceUnbindCallback(DeviceServiceClient client, DataCallback callback) {
        super(callback);
        this.client = client;
    }

    public IotDeviceUnbindCallback(DeviceServiceClient client, AsyncCallback callback) {
        super(callback);
        this.client = client;
    }

    @Override
    public final Object convert(Object object) {
        return (String) object;
    }
}
