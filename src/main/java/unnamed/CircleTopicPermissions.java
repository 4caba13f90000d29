/*
 * Runs the storage permission request for the topic profile screen with request code 0.
 * requestStorageAccess either reports an existing grant, starts a rationale flow with
 * TopicStorageCallback, or asks the system directly. handleRequestResult then maps a code-0 result
 * to a grant, a never-ask dialog or a denied hint. Every path except an existing grant is logged
 * through Statistics.
 */
package unnamed;

import android.support.v4.app.ActivityCompat;
import com.alibaba.android.dingtalk.circle.activity.CircleTopicProfileActivity;
import com.alibaba.android.dingtalk.permission.compat.statistic.Statistics;

import java.lang.ref.WeakReference;

public final class CircleTopicPermissions {

    private CircleTopicPermissions() {}

    /**
     * Contains CAMERA as well as both storage permissions, so all three must be granted before
     * onStorageGranted runs.
     */
    private static final String[] storagePermissions = {
            "android.permission.CAMERA",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE",
    };

    public static void requestStorageAccess(CircleTopicProfileActivity target) {
        if (PermissionUtils.hasPermissions(target, storagePermissions)) {
            target.onStorageGranted();
        } else if (PermissionUtils.shouldShowRationale(target, storagePermissions)) {
            PermissionUtils.requestWithRationale(target, storagePermissions, new TopicStorageCallback(target));
            Statistics.logRequest(target, storagePermissions, Statistics.Type.showRation);
        } else {
            // Code 0 must match the only case that handleRequestResult handles, or the result is
            // dropped.
            ActivityCompat.requestPermissions(target, storagePermissions, 0);
            Statistics.logRequest(target, storagePermissions, Statistics.Type.requestPermissions);
        }
    }

    /**
     * Any code other than 0 is ignored. A denial while the rationale flag is false is treated as
     * never-ask and gets the dialog; any other denial gets the hint.
     */
    public static void handleRequestResult(CircleTopicProfileActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 0:
                if (PermissionUtils.allGranted(target, storagePermissions, grantResults)) {
                    target.onStorageGranted();
                    Statistics.logRequest(target, storagePermissions, Statistics.Type.grant);
                } else if (!PermissionUtils.shouldShowRationale(target, storagePermissions)) {
                    PermissionDialogs.showNeverAskDialog(target, storagePermissions);
                    Statistics.logRequest(target, storagePermissions, Statistics.Type.onNeverAsk);
                } else {
                    PermissionUtils.showDeniedHint(target, storagePermissions);
                    Statistics.logRequest(target, storagePermissions, Statistics.Type.onDenied);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Holds the activity weakly, and both methods do nothing once it is gone. After the rationale
     * step, onShowRationale makes the real request with code 0 so the result reaches
     * handleRequestResult.
     */
    static final class TopicStorageCallback implements PermissionCallback {
        private final WeakReference<CircleTopicProfileActivity> activityRef;

        private TopicStorageCallback(CircleTopicProfileActivity target) {
            activityRef = new WeakReference<>(target);
        }

        @Override
        public void onShowRationale() {
            CircleTopicProfileActivity target = activityRef.get();
            if (target != null) {
                ActivityCompat.requestPermissions(target, storagePermissions, 0);
                Statistics.logRequest(target, storagePermissions, Statistics.Type.requestPermissions);
            }
        }

        @Override
        public void onPermissionDenied() {
            CircleTopicProfileActivity target = activityRef.get();
            if (target != null) {
                PermissionUtils.showDeniedHint(target, storagePermissions);
                Statistics.logRequest(target, storagePermissions, Statistics.Type.onDenied);
            }
        }
    }
}
