/*
 * Adapts a DataCallback or an AsyncCallback to an RPC with no result value: the cast to Void lets
 * only null through and throws on anything else.
 */
package unnamed;

public final class DeviceUnbindCallback extends RpcCallbackWrapper {
    final DeviceServiceClient client;

    public DeviceUnbindCallback(DeviceServiceClient client, DataCallback callback) {
        super(callback);
        this.client = client;
    }

    public DeviceUnbindCallback(DeviceServiceClient client, AsyncCallback callback) {
        super(callback);
        this.client = client;
    }

    @Override
    public final Object convert(Object object) {
        return (Void) object;
    }
}
