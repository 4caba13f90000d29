// Stand-in for the app framework Doraemon's source of the bytes a BLE client writes.
package com.alibaba.doraemon.bluetooth;

public interface BluetoothDataProvider {

    /** Fills {@code buff} from {@code offset} with the next {@code count} bytes. */
    void get(byte[] buff, int offset, int count);

    int remaining();

    void close();
}
