/*
 * Wraps BLE beacon advertising. It lazily caches the default adapter, the BLE feature check and a
 * single AdvertiseCallback, and it decides whether advertising can work. Results are reported to a
 * BeaconTransmitCallback on the main thread. The runnables BeaconTransmitter$3 and $4 read and
 * write its package-private fields (callback, advertising, mode and power) to start and stop
 * advertising.
 */
package com.alibaba.android.dingtalk.guard.ble;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import unnamed.BeaconTransmitCallback;

/**
 * Beacon sender
 */
@TargetApi(21)
public class BeaconTransmitter {

    /**
     * Boxed so that null means not yet checked; it stays null when the check throws, so the next
     * call tries again.
     */
    private Boolean bleSupported;
    private BluetoothAdapter adapter;
    int advertiseMode = AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY;
    int txPowerLevel = AdvertiseSettings.ADVERTISE_TX_POWER_HIGH;
    boolean advertising;
    private Context context;
    private AdvertiseCallback advertiseCallback;
    BeaconTransmitCallback callback;
    /**
     * Bound to the main looper, so callback methods run on the main thread whatever thread
     * reported the result.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public BeaconTransmitter(Context context) {
        this.context = context;
    }

    /**
     * Cached after the first non-null result; if getDefaultAdapter throws or returns null, each
     * call tries again.
     */
    final BluetoothAdapter getBluetoothAdapter() {
        if (adapter == null) {
            try {
                adapter = BluetoothAdapter.getDefaultAdapter();
            } catch (Throwable error) {
                error.printStackTrace();
            }
        }
        return adapter;
    }

    /**
     * A null callback means nobody is listening, and the status is dropped.
     */
    final void notifyCallback(final BeaconTransmitCallback callback, final int status) {
        if (callback != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFailure(status);
                }
            });
        }
    }

    private boolean hasBleFeature() {
        if (bleSupported == null) {
            try {
                bleSupported = Boolean.valueOf(context.getPackageManager().hasSystemFeature(
                        PackageManager.FEATURE_BLUETOOTH_LE));
            } catch (Exception error) {
                error.printStackTrace();
                return false;
            }
        }
        return bleSupported.booleanValue();
    }

    /**
     * @return 0 if advertising is available, otherwise a negative error code
     */
    final int checkAvailability() {
        // Checks run in order and the first failing one decides the code. For example, a device on
        // API 21+ with an adapter and BLE but with Bluetooth off returns -6 without asking for the
        // advertiser.
        int result = 0;
        BluetoothAdapter adapter = getBluetoothAdapter();
        if (adapter == null) {
            result = -3; // no bluetooth adapter
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            result = -1; // api level too low
        } else if (!hasBleFeature()) {
            result = -2; // no BLE feature
        } else {
            boolean isEnabled = false;
            try {
                // A getState call that throws counts as not enabled and yields -6.
                isEnabled = adapter.getState() == BluetoothAdapter.STATE_ON;
            } catch (Throwable error) {
                error.printStackTrace();
            }
            if (!isEnabled) {
                result = -6; // bluetooth is not on
            } else {
                //This method call requires the Bluetooth permission.
                try {
                    BluetoothLeAdvertiser adver = adapter.getBluetoothLeAdvertiser();
                    if (adver == null) {
                        // Separates a device without multi-advertisement support (-5) from one
                        // that supports it but still has no advertiser (-4).
                        if (!adapter.isMultipleAdvertisementSupported()) {
                            result = -5; // multiple advertisement not supported
                        } else {
                            result = -4; // no LE advertiser
                        }
                    }
                } catch (Throwable error) {
                    result = -4;
                    error.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * @return AdvertiseCallback
     */
    final AdvertiseCallback getAdvertiseCallback() {
        // A single instance is created and reused so that start and stop refer to the same
        // callback.
        if (advertiseCallback == null) {
            advertiseCallback = new AdvertiseCallback() {
                @Override
                public void onStartFailure(int errorCode) {
                    // Platform start-failure codes pass through unchanged; these are positive,
                    // unlike the negative codes from checkAvailability.
                    notifyCallback(callback, errorCode);
                }
                @Override
                public void onStartSuccess(AdvertiseSettings settingsInEffect) {
                    // Set before notifying, so a stop issued after onSuccess finds it true.
                    advertising = true;
                    // Copied to a local so the posted runnable keeps it even if
                    // BeaconTransmitter$4 clears the field in the meantime.
                    final BeaconTransmitCallback callback = BeaconTransmitter.this.callback;
                    if (callback != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess();
                            }
                        });
                    }
                }
            };
        }
        return advertiseCallback;
    }
}
