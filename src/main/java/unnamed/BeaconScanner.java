/*
 * Common contract for beacon scanners: start and stop scanning, tune the regular and quick periods
 * and the scan mode, mark scenes that need quick scanning, and release the beacon service.
 */
package unnamed;

import com.alibaba.doraemon.bluetooth.BleBeaconScanListener;
import com.alibaba.doraemon.bluetooth.BluetoothMagician;

public interface BeaconScanner {

    void setScanListener(BleBeaconScanListener scanListener);

    void startScan();

    void stopScan();

    void quickScan();

    void setScanPeriod(BluetoothMagician.ScanPeriod scanPeriod);

    void setQuickScanPeriod(BluetoothMagician.QuickScanPeriod scanPeriod);

    void setScanMode(BluetoothMagician.ScanPeriod.ScanMode scanMode);

    void onBackgroundModeChanged(boolean background);

    void releaseBeaconService();

    void addScene(String scene);

    void removeScene(String scene);

}
