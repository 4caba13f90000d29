package unnamed;

import android.bluetooth.BluetoothAdapter;

/** The device's Bluetooth as the beacon scan sees it. */
public final class ScanGate {
    private ScanGate() {
    }

    /** The adapter's state (BluetoothAdapter.STATE_ON, STATE_OFF, ...), or -1 on a device without Bluetooth. */
    public static int getBleState() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter == null ? -1 : adapter.getState();
    }
}
