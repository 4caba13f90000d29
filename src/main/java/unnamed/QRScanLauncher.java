/*
 * Static entry point that records a scan click statistic and then opens the QR scanner.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.dingtalk.scanbase.QRCodeInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;

/**
 * Scan light-weighted launcher.
 */
public final class QRScanLauncher {

    /**
     * Private constructor which would never be invoked.
     */
    private QRScanLauncher() {
    }

    public static void startScan(Context context) {
        ((Statistics)Doraemon.getArtifact("STATISTICS")).ctrlClicked(null, "mainpage_scan_click", null);
        Bundle extras = new Bundle();
        // Extra telling the scanner which action to return to after a completed scan.
        extras.putString("completed_back_to_target_action", "com.workapp.vcard.camera.recognized");
        QRCodeInterface.getInstance().startQRCodeScan(context, extras);
    }
}
