/*
 * Shares one beacon scanner among many listeners and wraps the default BluetoothAdapter. When BLE
 * is supported, the constructor chooses DoraemonBeaconScanner or AltBeaconScanner from a config
 * flag and routes its events through internalListener, which hands them to each registered
 * listener. Adding a listener starts the scan if it is not running. Removing the last listener
 * stops the scan, either at once or after a configurable delay, and adding a listener during that
 * delay cancels the stop. scanning records whether startScan has been issued. Every scanner call
 * checks that scanner is not null. The adapter methods catch Throwable and return fallback values.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.bluetooth.BleBeaconScanListener;
import com.alibaba.doraemon.bluetooth.BluetoothMagician;
import com.alibaba.doraemon.utils.CommonUtils;
import com.pnf.dex2jar1;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.altbeacon.beacon.BleBeacon;
import org.altbeacon.beacon.Region;

public final class HighScanController {
    /**
     * Stays null when BLE is unsupported or construction threw, which makes the scan methods
     * no-ops.
     */
    public BeaconScanner scanner;
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Set before startScan so that repeated calls do not start the scanner twice.
     */
    private volatile boolean scanning;
    /**
     * Copy-on-write, so listeners can be added or removed while events are being delivered without
     * breaking the iteration. Duplicates are not rejected, so a listener added twice gets each
     * event twice.
     */
    private final List<BleBeaconScanListener> listeners = new CopyOnWriteArrayList<BleBeaconScanListener>();
    private static volatile HighScanController instance;
    // Forwards scanner events to every registered listener
    private final BleBeaconScanListener internalListener = new BleBeaconScanListener() {
        @Override
        public final void onBeaconRangeChange(List<BleBeacon> list) {
            dex2jar1.mark(dex2jar1.check() ? 1 : 0);
            Iterator it = HighScanController.this.listeners.iterator();
            while (it.hasNext()) {
                BleBeaconScanListener listener = (BleBeaconScanListener) it.next();
                if (listener != null) {
                    listener.onBeaconRangeChange(list);
                }
            }
        }

        @Override
        public final void didEnterRegion(Region region) {
            dex2jar1.mark(dex2jar1.check() ? 1 : 0);
            Iterator it = HighScanController.this.listeners.iterator();
            while (it.hasNext()) {
                BleBeaconScanListener listener = (BleBeaconScanListener) it.next();
                if (listener != null) {
                    listener.didEnterRegion(region);
                }
            }
        }

        @Override
        public final void didExitRegion(Region region) {
            dex2jar1.mark(dex2jar1.check() ? 1 : 0);
            Iterator it = HighScanController.this.listeners.iterator();
            while (it.hasNext()) {
                BleBeaconScanListener listener = (BleBeaconScanListener) it.next();
                if (listener != null) {
                    listener.didExitRegion(region);
                }
            }
        }
    };
    /**
     * Checks the list size again when it runs, because a listener may have been added during the
     * delay; in that case the scan keeps running.
     */
    private final Runnable stopDelayRunnable = new Runnable() {
        @Override
        public final void run() {
            dex2jar1.mark(dex2jar1.check() ? 1 : 0);
            int size = HighScanController.this.listeners.size();
            BeaconLog.logBeacon("helper", CommonUtils.getAppendString("delay stopScanBleBeacon, size=", size));
            if (size <= 0) {
                HighScanController.this.scanning = false;
                HighScanController.this.scanner.stopScan();
            }
        }
    };

    public static HighScanController getInstance() {
        if (instance == null) {
            synchronized (HighScanController.class) {
                if (instance == null) {
                    instance = new HighScanController();
                }
            }
        }
        return instance;
    }

    /**
     * Errors are only logged. If creating the scanner throws, ensureAdapter is skipped here and
     * the adapter is fetched later on first use.
     */
    private HighScanController() {
        try {
            if (BleSupportChecker.isBleSupported(Doraemon.getContext())) {
                if (MainModuleInterface.getInstance().getBooleanConfig("sdevice", "and_beacon_enable_doraemon_scanner_v2", false)) {
                    this.scanner = new DoraemonBeaconScanner();
                } else {
                    this.scanner = new AltBeaconScanner();
                }
                this.scanner.setScanListener(this.internalListener);
            }
            ensureAdapter();
        } catch (Exception e) {
            BeaconLog.logBeacon("helper", AppStringUtils.concat(new String[]{"init error,", CommonUtils.getStackMsg(e)}));
        }
    }

    /**
     * Fetched lazily and cached once it is non-null, so each adapter method retries while it is
     * still missing.
     */
    private void ensureAdapter() {
        if (this.bluetoothAdapter == null) {
            this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
    }

    public final void setScanMode(BluetoothMagician.ScanPeriod.ScanMode scanMode) {
        if (this.scanner != null) {
            this.scanner.setScanMode(scanMode);
        }
    }

    public final void setScanPeriod(BluetoothMagician.ScanPeriod scanPeriod) {
        if (this.scanner != null) {
            this.scanner.setScanPeriod(scanPeriod);
        }
    }

    /**
     * A null argument gives false instead of being looked up in the list.
     */
    public final boolean hasListener(BleBeaconScanListener bleBeaconScanListener) {
        if (bleBeaconScanListener == null) {
            return false;
        }
        return this.listeners.contains(bleBeaconScanListener);
    }

    /**
     * Without a scanner the listener is not even recorded, so it never receives events. Any
     * pending delayed stop is cancelled before the scanning check, so an add during the delay
     * keeps the scan alive.
     */
    public final void addScanListener(BleBeaconScanListener bleBeaconScanListener) {
        dex2jar1.mark(dex2jar1.check() ? 1 : 0);
        if (this.scanner != null && bleBeaconScanListener != null) {
            this.listeners.add(bleBeaconScanListener);
            MainHandler.getHandler().removeCallbacks(this.stopDelayRunnable);
            if (this.scanning) {
                BeaconLog.logBeacon("helper", "already start scanBeacon");
                return;
            }
            this.scanning = true;
            this.scanner.startScan();
        }
    }

    public final void removeScanListener(BleBeaconScanListener bleBeaconScanListener) {
        dex2jar1.mark(dex2jar1.check() ? 1 : 0);
        if (this.scanner != null && bleBeaconScanListener != null && !this.listeners.isEmpty()) {
            this.listeners.remove(bleBeaconScanListener);
            if (this.listeners.isEmpty()) {
                // Falls back to 3000 ms when the config value is missing or does not parse; for
                // example, "0" leads to the immediate stop below.
                int delayTime = NumberUtils.parseInt(MainModuleInterface.getInstance().getStringConfig("sdevice", "beacon_stop_scan_delay_time", null), 3000);
                // Stopping is delayed only while Bluetooth is on and the app is in the foreground
                if (delayTime <= 0 || !isBluetoothEnabled() || !BeaconScanManager.isAppForeground(Doraemon.getContext())) {
                    this.scanning = false;
                    this.scanner.stopScan();
                    return;
                }
                BeaconLog.logBeacon("helper", "post delay stopBeacon:" + delayTime);
                // Runs on the shared main handler; if a listener is added within delayTime,
                // addScanListener removes this runnable and the scan is never interrupted.
                MainHandler.getHandler().postDelayed(this.stopDelayRunnable, (long) delayTime);
            }
        }
    }

    /** Starts the shared scan if it is not running. */
    public final void startScan() {
        // Needs no listener, so a scan started here stops only through the stop paths in
        // removeScanListener, stopDelayRunnable or cancelConnect.
        if (this.scanner != null && !this.scanning) {
            this.scanning = true;
            this.scanner.startScan();
        }
    }

    /** Before a new connection attempt: stops the shared scan when no listener needs it. */
    public final void cancelConnect() {
        if (this.scanner != null && this.listeners.isEmpty() && this.scanning) {
            this.scanning = false;
            this.scanner.stopScan();
        }
    }

    /** Lets go of the beacon service when no listener needs it. */
    public final void releaseConnection() {
        // Leaves scanning unchanged, so it does not stop a scan itself.
        if (this.scanner != null && this.listeners.isEmpty()) {
            this.scanner.releaseBeaconService();
        }
    }

    public final void quickScan() {
        if (this.scanner != null) {
            this.scanner.quickScan();
        }
    }

    /**
     * Returns false both when there is no adapter and when the query throws.
     */
    public final boolean isBluetoothEnabled() {
        dex2jar1.mark(dex2jar1.check() ? 1 : 0);
        try {
            ensureAdapter();
            return this.bluetoothAdapter != null && this.bluetoothAdapter.isEnabled();
        } catch (Throwable throwable) {
            BeaconLog.logBeacon("helper", AppStringUtils.concat(new String[]{"isEnabled error,", CommonUtils.getStackMsg(throwable)}));
            return false;
        }
    }

    public final void disableBluetooth() {
        dex2jar1.mark(dex2jar1.check() ? 1 : 0);
        try {
            ensureAdapter();
            if (this.bluetoothAdapter != null) {
                // The result of the request is discarded, and the state change is not awaited;
                // getBluetoothState shows its progress.
                this.bluetoothAdapter.disable();
            }
        } catch (Throwable throwable) {
            BeaconLog.logBeacon("helper", AppStringUtils.concat(new String[]{"disable error,", CommonUtils.getStackMsg(throwable)}));
        }
    }

    public final void enableBluetooth() {
        dex2jar1.mark(dex2jar1.check() ? 1 : 0);
        try {
            ensureAdapter();
            if (this.bluetoothAdapter != null) {
                this.bluetoothAdapter.enable();
            }
        } catch (Throwable throwable) {
            BeaconLog.logBeacon("helper", AppStringUtils.concat(new String[]{"enable error,", CommonUtils.getStackMsg(throwable)}));
        }
    }

    public final int getBluetoothState() {
        dex2jar1.mark(dex2jar1.check() ? 1 : 0);
        try {
            ensureAdapter();
            if (this.bluetoothAdapter != null) {
                return this.bluetoothAdapter.getState();
            }
            // STATE_OFF is returned both when no adapter exists and when getState throws, so callers
            // cannot tell these cases apart.
            return BluetoothAdapter.STATE_OFF;
        } catch (Throwable throwable) {
            BeaconLog.logBeacon("helper", AppStringUtils.concat(new String[]{"getState error,", CommonUtils.getStackMsg(throwable)}));
            return BluetoothAdapter.STATE_OFF;
        }
    }

    /**
     * Returns null when there is no adapter or when the adapter rejects the address and throws, so
     * callers must handle null.
     */
    public final BluetoothDevice getRemoteDevice(String address) {
        dex2jar1.mark(dex2jar1.check() ? 1 : 0);
        try {
            ensureAdapter();
            if (this.bluetoothAdapter != null) {
                return this.bluetoothAdapter.getRemoteDevice(address);
            }
            return null;
        } catch (Throwable throwable) {
            BeaconLog.logBeacon("helper", AppStringUtils.concat(new String[]{"getRemoteDevice error,", CommonUtils.getStackMsg(throwable)}));
            return null;
        }
    }

    /**
     * Only forwards to the scanner, and does nothing when the scanner is null.
     */
    public final void onBackgroundModeChanged(boolean background) {
        if (this.scanner != null) {
            this.scanner.onBackgroundModeChanged(background);
        }
    }
}
