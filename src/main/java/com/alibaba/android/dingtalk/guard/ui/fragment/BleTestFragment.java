/*
 * A tap on the scan button runs startScan, which starts a legacy LE scan and posts stopScan to run
 * after SCAN_MILLIS. Each scan result is posted to the main-looper handler. There it updates the
 * devices map and redraws the whole text, so the map and the scanning flag are only touched on the
 * main thread. stopScan cancels the pending timeout and stops the adapter. Both the timeout and
 * onDestroy call it.
 */
package com.alibaba.android.dingtalk.guard.ui.fragment;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;
import com.alibaba.android.rimet.R;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Debug page of the diagnostics screen: a Bluetooth LE scan of ten seconds, listing each device
 * heard (name, address and the last signal strength), one line per address.
 */
public class BleTestFragment extends DingtalkBaseFragment {
    private static final long SCAN_MILLIS = 10000L;

    /**
     * Scan callbacks may arrive off the main thread, so results are moved here before they touch
     * the map or the TextView.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Keyed by address, so a device heard again replaces its line instead of adding a new one.
     * Insertion order keeps the devices in the order first heard.
     */
    private final Map<String, String> devices = new LinkedHashMap<>();
    private TextView logText;
    private boolean scanning;

    private final BluetoothAdapter.LeScanCallback scanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, final int rssi, byte[] scanRecord) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // A device with no name prints as "null" followed by its address, for example
                    // "null AA:BB:CC:DD:EE:FF rssi=-60".
                    devices.put(device.getAddress(), device.getName() + " " + device.getAddress() + " rssi=" + rssi);
                    showDevices();
                }
            });
        }
    };

    private final Runnable stopScan = new Runnable() {
        @Override
        public void run() {
            stopScan();
            logText.append("\nscan finished");
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.device_ble_test_fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        logText = (TextView) mRootView.findViewById(R.id.ble_log_text);
        mRootView.findViewById(R.id.ble_scan_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startScan();
            }
        });
    }

    private void startScan() {
        // Ignores taps while a scan runs, so a second scan and a second timeout never start.
        if (scanning) {
            return;
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            logText.setText("Bluetooth is not on");
            return;
        }
        devices.clear();
        logText.setText("scanning...");
        // startLeScan answers false when the scan cannot start. The flag then stays false, so a
        // later tap can try again.
        scanning = adapter.startLeScan(scanCallback);
        if (!scanning) {
            logText.setText("scan failed to start");
            return;
        }
        // Stops the scan after 10000 ms. stopScan removes this callback, so an earlier stop leaves
        // no timeout pending.
        handler.postDelayed(stopScan, SCAN_MILLIS);
    }

    private void stopScan() {
        handler.removeCallbacks(stopScan);
        if (scanning) {
            scanning = false;
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter != null) {
                adapter.stopLeScan(scanCallback);
            }
        }
    }

    private void showDevices() {
        // The text is rebuilt from the map on every result, so each address keeps exactly one
        // line.
        StringBuilder text = new StringBuilder("scanning...");
        for (String line : devices.values()) {
            text.append('\n').append(line);
        }
        logText.setText(text);
    }

    @Override
    public void onDestroy() {
        // Cancels the timeout and stops the adapter before the fragment goes away.
        stopScan();
        super.onDestroy();
    }
}
