/*
 * Gives a DataCallback or an AsyncCallback the RPC result as a raw List; only the List type is
 * checked, not its elements.
 */
package unnamed;

import java.util.List;

public final class RoomListCallback extends RpcCallbackWrapper {
    final DeviceServiceClient client;

    public RoomListCallback(DeviceServiceClient client, DataCallback callback) {
        super(callback);
        this.client = client;
    }

    public RoomListCallback(DeviceServiceClient client, AsyncCallback callback) {
        super(callback);
        this.client = client;
    }

    @Override
    public final Object convert(Object object) {
        return (List) object;
    }
}
