/*
 * Casts the raw RPC result to BluetoothConfigResponse; a result of any other type throws
 * ClassCastException, and null passes through.
 */
package unnamed;

public final class AttendDeviceManager$5 extends RpcCallbackWrapper {
    final AttendDeviceManager manager;

    public AttendDeviceManager$5(AttendDeviceManager manager, AsyncCallback callback) {
        super(callback);
        this.manager = manager;
    }

    @Override
    public final Object convert(Object result) {
        return (BluetoothConfigResponse) result;
    }
}
