package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

/**
 * Hands a scan's outcome back to the screen that asked for it: a local broadcast with the decoded
 * text and a code (0 decoded, 10 cancelled). The action is the one the caller named under
 * "qrcode_result_action", else {@link #ACTION_SCAN_RESULT}.
 */
public final class ScanBroadcastHelper {
    public static final String ACTION_SCAN_RESULT = "com.workapp.action.qrcode_scan_result";

    private ScanBroadcastHelper() {
    }

    public static void sendScanResult(String result, Activity activity, int code) {
        if (activity == null) {
            return;
        }
        String action = activity.getIntent() == null ? null : activity.getIntent().getStringExtra("qrcode_result_action");
        Intent intent = new Intent(TextUtils.isEmpty(action) ? ACTION_SCAN_RESULT : action);
        intent.putExtra("result", result == null ? "" : result);
        intent.putExtra("code", code);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }
}
