/*
 * Runs the camera and storage permission request for CircleHomeActivity and reports each step to
 * Statistics. requestPermissions grants at once if all three permissions are held. Otherwise it
 * shows a rationale first when the system says one is due, or asks the system directly under
 * request code 0. The activity must pass its permission results to onRequestPermissionsResult,
 * which grants or shows a never-ask or denied dialog. The answer to the rationale comes back
 * through RequestPermissionCallback, which holds the activity only weakly.
 */
package unnamed;

import android.support.v4.app.ActivityCompat;
import android.Manifest;
import android.content.Context;

import com.alibaba.android.dingtalk.circle.activity.CircleHomeActivity;
import com.alibaba.android.dingtalk.permission.compat.statistic.Statistics;

import java.lang.ref.WeakReference;

public final class CirclePermissionHelper {

    /**
     * The check, the request and the result handling all use this one array, so they work on the
     * same permissions in the same order.
     */
    private static final String[] permissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private CirclePermissionHelper() {
    }

    public static void requestPermissions(CircleHomeActivity target) {
        if (PermissionUtils.hasSelfPermissions((Context) target, permissions)) {
            target.onPermissionsGranted();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, permissions)) {
            PermissionUtils.showRationale(target, permissions, new RequestPermissionCallback(target));
            Statistics.logRequest(target, permissions, Statistics.Type.showRation);
        } else {
            // Request code 0 must match the case handled in onRequestPermissionsResult, or the
            // result is ignored.
            ActivityCompat.requestPermissions(target, permissions, 0);
            Statistics.logRequest(target, permissions, Statistics.Type.requestPermissions);
        }
    }

    public static void onRequestPermissionsResult(CircleHomeActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 0:
                if (PermissionUtils.verifyPermissions(target, permissions, grantResults)) {
                    target.onPermissionsGranted();
                    Statistics.logRequest(target, permissions, Statistics.Type.grant);
                } else {
                    // After a denial, if no rationale is due, the code takes it that the user
                    // chose not to be asked again and shows the never-ask dialog instead of the
                    // plain denied message.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, permissions)) {
                        PermissionDialogs.showNeverAskDialog(target, permissions);
                        Statistics.logRequest(target, permissions, Statistics.Type.onNeverAsk);
                    } else {
                        PermissionUtils.showDenied(target, permissions);
                        Statistics.logRequest(target, permissions, Statistics.Type.onDenied);
                    }
                }
                return;
            // Results for any other request code are ignored.
            default:
                break;
        }
    }

    static final class RequestPermissionCallback implements PermissionCallback {
        /**
         * Held weakly so a pending rationale does not keep a finished activity in memory; each
         * callback does nothing once the reference has been cleared.
         */
        private final WeakReference<CircleHomeActivity> target;

        private RequestPermissionCallback(CircleHomeActivity target) {
            this.target = new WeakReference(target);
        }

        @Override
        public final void onShowRationale() {
            CircleHomeActivity target = this.target.get();
            if (target != null) {
                ActivityCompat.requestPermissions(target, CirclePermissionHelper.permissions, 0);
                Statistics.logRequest(target, CirclePermissionHelper.permissions, Statistics.Type.requestPermissions);
            }
        }

        @Override
        public final void onPermissionDenied() {
            CircleHomeActivity target = this.target.get();
            if (target != null) {
                PermissionUtils.showDenied(target, CirclePermissionHelper.permissions);
                Statistics.logRequest(target, CirclePermissionHelper.permissions, Statistics.Type.onDenied);
            }
        }
    }
}
