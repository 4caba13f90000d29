// Stand-in for the app framework Doraemon's Bluetooth artifact ("BLUETOOTH"). Stands in for the device's Bluetooth stack: this program has
// no radio, so scans find no beacons, clients fail to connect and their calls end without a result.
package com.alibaba.doraemon.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

public class BluetoothMagician {

    /** Scan timing of the beacon scanner, in ms. */
    public static class ScanPeriod {

        public enum ScanMode {
            LOW, NORMAL, HIGH, CUSTOM
        }

        private ScanMode mScanMode = ScanMode.NORMAL;
        private long mForegroundScanPeriod = 1100;
        private long mForegroundBetweenScanPeriod = 0;
        private long mBackgroundScanPeriod = 10000;
        private long mBackgroundBetweenScanPeriod = 300000;
        private long mRecoveryTime;
        private long mScreenOnRecoveryTime;

        public ScanMode getScanMode() {
            return mScanMode;
        }

        public void setScanMode(ScanMode scanMode) {
            mScanMode = scanMode;
        }

        public long getForegroundScanPeriod() {
            return mForegroundScanPeriod;
        }

        public void setForegroundScanPeriod(long period) {
            mForegroundScanPeriod = period;
        }

        public long getForegroundBetweenScanPeriod() {
            return mForegroundBetweenScanPeriod;
        }

        public void setForegroundBetweenScanPeriod(long period) {
            mForegroundBetweenScanPeriod = period;
        }

        public long getBackgroundScanPeriod() {
            return mBackgroundScanPeriod;
        }

        public void setBackgroundScanPeriod(long period) {
            mBackgroundScanPeriod = period;
        }

        public long getBackgroundBetweenScanPeriod() {
            return mBackgroundBetweenScanPeriod;
        }

        public void setBackgroundBetweenScanPeriod(long period) {
            mBackgroundBetweenScanPeriod = period;
        }

        /** Sets the foreground scan period used in CUSTOM mode. */
        public void setCustomForegroundScanPeriod(long period) {
            mForegroundScanPeriod = period;
        }

        public void setCustomForegroundBetweenScanPeriod(long period) {
            mForegroundBetweenScanPeriod = period;
        }

        public void setCustomBackgroundScanPeriod(long period) {
            mBackgroundScanPeriod = period;
        }

        public void setCustomBackgroundBetweenScanPeriod(long period) {
            mBackgroundBetweenScanPeriod = period;
        }

        public long getRecoveryTime() {
            return mRecoveryTime;
        }

        public void setRecoveryTime(long time) {
            mRecoveryTime = time;
        }

        public long getScreenOnRecoveryTime() {
            return mScreenOnRecoveryTime;
        }

        public void setScreenOnRecoveryTime(long time) {
            mScreenOnRecoveryTime = time;
        }
    }

    /** Timing of a quick scan, in ms. */
    public static class QuickScanPeriod extends ScanPeriod {
    }

    /** The characteristics a client talks through. */
    public static class BleCharacteristic {
        private String mWriteUuid;
        private String mReadUuid;
        private boolean mContinuedNotification;

        public BleCharacteristic buildWriteCharacteristicUUID(String uuid) {
            mWriteUuid = uuid;
            return this;
        }

        public BleCharacteristic buildReadCharacteristicUUID(String uuid) {
            mReadUuid = uuid;
            return this;
        }

        public BleCharacteristic buildContinuedNotification(boolean continued) {
            mContinuedNotification = continued;
            return this;
        }
    }

    private final Handler mMain = new Handler(Looper.getMainLooper());
    private final List<BleBeaconScanListener> mScanListeners = new ArrayList<>();
    private ScanPeriod mScanPeriod = new ScanPeriod();
    private QuickScanPeriod mQuickScanPeriod = new QuickScanPeriod();
    private BleCharacteristic mCharacteristic = new BleCharacteristic();

    public BleCharacteristic generateBleCharacteristic() {
        mCharacteristic = new BleCharacteristic();
        return mCharacteristic;
    }

    public void setScanPeriod(ScanPeriod scanPeriod) {
        if (scanPeriod != null) {
            mScanPeriod = scanPeriod;
        }
    }

    public void setQuickScanPeriod(QuickScanPeriod scanPeriod) {
        if (scanPeriod != null) {
            mQuickScanPeriod = scanPeriod;
        }
    }

    public void switchScanMode(ScanPeriod.ScanMode scanMode) {
        mScanPeriod.setScanMode(scanMode);
    }

    /** Starts a quick scan; with no radio it finds nothing. */
    public void quickScan() {
    }

    /** Listens for beacons of {@code serviceUuid}; with no radio none are ever seen. */
    public void scanBleBeaconAdvertising(String serviceUuid, int major, int minor, BleBeaconScanListener listener) {
        synchronized (mScanListeners) {
            if (listener != null && !mScanListeners.contains(listener)) {
                mScanListeners.add(listener);
            }
        }
    }

    public void stopScanBleBeacon(String serviceUuid, int major, int minor, BleBeaconScanListener listener) {
        synchronized (mScanListeners) {
            mScanListeners.remove(listener);
        }
    }

    public void tryUnbindBeaconServiceIfNotWork() {
    }

    /**
     * A client of {@code type} for {@code device}: the connection fails (no radio), which
     * {@code listener} hears on the main thread, and each call's future ends with no result.
     */
    @SuppressWarnings("unchecked")
    public <T> T createBleClient(final BluetoothDevice device, String serviceUuid, Class<T> type,
                                 final BluetoothStateListener listener) {
        if (listener != null) {
            mMain.post(new Runnable() {
                @Override
                public void run() {
                    String id = device == null ? null : device.getAddress();
                    listener.onDeviceConnectionFailed(null, id, "bluetooth not available");
                }
            });
        }
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                if (method.getDeclaringClass() == Object.class) {
                    switch (method.getName()) {
                        case "equals":
                            return proxy == args[0];
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        default:
                            return "BleClient(" + device + ")";
                    }
                }
                if (method.getReturnType() == BluetoothFuture.class) {
                    BluetoothFuture<Object> future = new BluetoothFuture<>();
                    future.set(null);
                    return future;
                }
                Class<?> r = method.getReturnType();
                if (r == boolean.class) {
                    return false;
                }
                if (r.isPrimitive() && r != void.class) {
                    return r == long.class ? (Object) 0L : r == int.class ? (Object) 0 : null;
                }
                return null;
            }
        });
    }

    public void releaseClient(Object client) {
    }
}
