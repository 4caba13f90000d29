/*
 * Adapts a DataCallback or an AsyncCallback to an RPC with no result value: the cast to Void
 * accepts null and throws on anything else.
 */
package unnamed;

public final class RoomBindCallback extends RpcCallbackWrapper {
    final DeviceServiceClient client;

    public RoomBindCallback(DeviceServiceClient client, DataCallback callback) {
        super(callback);
        this.client = client;
    }

    public RoomBindCallback(DeviceServiceClient client, AsyncCallback callback) {
        super(callback);
        this.client = client;
    }

    @Override
    public final Object convert(Object object) {
        return (Void) object;
    }
}
