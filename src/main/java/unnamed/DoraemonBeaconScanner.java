/*
 * Fulfils the beacon-scanner contract by passing each call to the BLUETOOTH artifact, a
 * BluetoothMagician that keeps its own scan and period state. Each delegating call is skipped when
 * that artifact is null. Scenes and background changes have no effect here.
 */
package unnamed;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.bluetooth.BleBeaconScanListener;
import com.alibaba.doraemon.bluetooth.BluetoothMagician;
import com.pnf.dex2jar2;

public final class DoraemonBeaconScanner implements BeaconScanner {
    private final BluetoothMagician bluetoothMagician;
    /**
     * The listener is read when startScan and stopScan run, not when it is set, so a listener set
     * after startScan reaches only stopScan.
     */
    private BleBeaconScanListener scanListener;

    public DoraemonBeaconScanner() {
        bluetoothMagician = (BluetoothMagician) Doraemon.getArtifact("BLUETOOTH");
    }

    @Override
    public void setScanListener(BleBeaconScanListener scanListener) {
        this.scanListener = scanListener;
    }

    @Override
    public void setScanMode(BluetoothMagician.ScanPeriod.ScanMode scanMode) {
        if (bluetoothMagician != null) {
            // The mode is switched on the artifact directly; no period is reapplied here.
            bluetoothMagician.switchScanMode(scanMode);
        }
    }

    @Override
    public void setScanPeriod(BluetoothMagician.ScanPeriod scanPeriod) {
        if (bluetoothMagician != null) {
            bluetoothMagician.setScanPeriod(scanPeriod);
        }
    }

    @Override
    public void setQuickScanPeriod(BluetoothMagician.QuickScanPeriod scanPeriod) {
        if (bluetoothMagician != null) {
            bluetoothMagician.setQuickScanPeriod(scanPeriod);
        }
    }

    @Override
    public void addScene(String scene) {

    }

    @Override
    public void removeScene(String scene) {

    }

    @Override
    public void startScan() {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        BeaconLog.logBeacon("DoraemonBeaconScanner", "startFind");

        if (bluetoothMagician != null) {
            // Scans for the same service UUID as AltBeaconScanner's region, with 0 for the other
            // two identifiers.
            bluetoothMagician.scanBleBeaconAdvertising("0000fe3c-0000-1000-8000-00805f9b34fb", 0, 0, this.scanListener);
        }
    }

    @Override
    public void stopScan() {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        BeaconLog.logBeacon("DoraemonBeaconScanner", "stopFind");
        if (bluetoothMagician != null) {
            // Stops with the same UUID and identifiers that startScan used, together with the
            // current listener.
            bluetoothMagician.stopScanBleBeacon("0000fe3c-0000-1000-8000-00805f9b34fb", 0, 0, this.scanListener);
        }
    }

    @Override
    public void quickScan() {
        if (bluetoothMagician != null) {
            bluetoothMagician.quickScan();
        }
    }

    @Override
    public void releaseBeaconService() {
        if (bluetoothMagician != null) {
            bluetoothMagician.tryUnbindBeaconServiceIfNotWork();
        }
    }

    @Override
    public void onBackgroundModeChanged(boolean background) {
    }

}
