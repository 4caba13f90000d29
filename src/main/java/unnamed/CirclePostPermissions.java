/*
 * Routes runtime permission requests for the post screen through three fixed permission groups.
 * Each group has its own request code: storage 0, audio 1, location 2. Each request method takes
 * one of three paths: it calls the activity's granted hook right away, hands off to a rationale
 * flow with a callback, or asks the system directly, and it logs the path it took. The system
 * result comes back through handleRequestResult, which must receive the same code so that it picks
 * the same group. The nested callbacks make the system request after the rationale step and hold
 * the activity only weakly.
 */
package unnamed;

import android.support.v4.app.ActivityCompat;
import com.alibaba.android.dingtalk.circle.activity.CirclePostActivity;
import com.alibaba.android.dingtalk.permission.compat.statistic.Statistics;

import java.lang.ref.WeakReference;

public final class CirclePostPermissions {

    /**
     * Only the static members are used, so no instance is ever created.
     */
    private CirclePostPermissions() {}

    /**
     * Storage group, request code 0. It also contains CAMERA, so the camera must be granted as
     * well before onStorageGranted runs.
     */
    private static final String[] storagePermissions = {
            "android.permission.CAMERA",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE",
    };
    /**
     * Audio group, request code 1. CAMERA is included here too, so both entries must be granted
     * for the audio hook.
     */
    private static final String[] audioPermissions = {
            "android.permission.CAMERA",
            "android.permission.RECORD_AUDIO",
    };
    /**
     * Location group, request code 2. Fine and coarse location are requested together and checked
     * together.
     */
    private static final String[] locationPermissions = {
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION",
    };

    /**
     * This is a three-way choice. If PermissionUtils.hasPermissions accepts the whole group, the
     * activity is told at once and nothing is logged. If a rationale should be shown,
     * PermissionUtils gets a PostStorageCallback that makes the real request later. Otherwise the
     * system dialog is requested directly.
     */
    public static void requestStorageAccess(CirclePostActivity target) {
        if (PermissionUtils.hasPermissions(target, storagePermissions)) {
            target.onStorageGranted();
        } else if (PermissionUtils.shouldShowRationale(target, storagePermissions)) {
            PermissionUtils.requestWithRationale(target, storagePermissions, new PostStorageCallback(target));
            Statistics.logRequest(target, storagePermissions, Statistics.Type.showRation);
        } else {
            // Code 0 must match case 0 in handleRequestResult; a result with any other code falls
            // to the default branch and is dropped.
            ActivityCompat.requestPermissions(target, storagePermissions, 0);
            Statistics.logRequest(target, storagePermissions, Statistics.Type.requestPermissions);
        }
    }

    /**
     * Same flow as requestStorageAccess, but for the audio group, with code 1 and
     * PostAudioCallback.
     */
    public static void requestAudioAccess(CirclePostActivity target) {
        if (PermissionUtils.hasPermissions(target, audioPermissions)) {
            target.onAudioGranted();
        } else if (PermissionUtils.shouldShowRationale(target, audioPermissions)) {
            PermissionUtils.requestWithRationale(target, audioPermissions, new PostAudioCallback(target));
            Statistics.logRequest(target, audioPermissions, Statistics.Type.showRation);
        } else {
            ActivityCompat.requestPermissions(target, audioPermissions, 1);
            Statistics.logRequest(target, audioPermissions, Statistics.Type.requestPermissions);
        }
    }

    /**
     * Same flow for the location group; code 2 ties this request to case 2 below and to
     * PostLocationCallback.onShowRationale.
     */
    public static void requestLocationAccess(CirclePostActivity target) {
        if (PermissionUtils.hasPermissions(target, locationPermissions)) {
            target.onLocationGranted();
        } else if (PermissionUtils.shouldShowRationale(target, locationPermissions)) {
            PermissionUtils.requestWithRationale(target, locationPermissions, new PostLocationCallback(target));
            Statistics.logRequest(target, locationPermissions, Statistics.Type.showRation);
        } else {
            ActivityCompat.requestPermissions(target, locationPermissions, 2);
            Statistics.logRequest(target, locationPermissions, Statistics.Type.requestPermissions);
        }
    }

    /**
     * Dispatches a permission result by request code, and any code other than 0, 1 or 2 is
     * ignored. Each case has three outcomes: if all are granted, the activity's granted hook runs;
     * if denied while the rationale flag is false, the never-ask dialog is shown; if denied
     * otherwise, the denied hint is shown. Each outcome is logged with its own Statistics type.
     */
    public static void handleRequestResult(CirclePostActivity target, int requestCode, int[] grantResults) {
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
            case 1:
                if (PermissionUtils.allGranted(target, audioPermissions, grantResults)) {
                    target.onAudioGranted();
                    Statistics.logRequest(target, audioPermissions, Statistics.Type.grant);
                } else if (!PermissionUtils.shouldShowRationale(target, audioPermissions)) {
                    PermissionDialogs.showNeverAskDialog(target, audioPermissions);
                    Statistics.logRequest(target, audioPermissions, Statistics.Type.onNeverAsk);
                } else {
                    PermissionUtils.showDeniedHint(target, audioPermissions);
                    Statistics.logRequest(target, audioPermissions, Statistics.Type.onDenied);
                }
                break;
            case 2:
                if (PermissionUtils.allGranted(target, locationPermissions, grantResults)) {
                    target.onLocationGranted();
                    Statistics.logRequest(target, locationPermissions, Statistics.Type.grant);
                } else if (!PermissionUtils.shouldShowRationale(target, locationPermissions)) {
                    PermissionDialogs.showNeverAskDialog(target, locationPermissions);
                    Statistics.logRequest(target, locationPermissions, Statistics.Type.onNeverAsk);
                } else {
                    PermissionUtils.showDeniedHint(target, locationPermissions);
                    Statistics.logRequest(target, locationPermissions, Statistics.Type.onDenied);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Rationale callback for the location group. The activity is kept in a WeakReference so that a
     * pending rationale prompt does not keep a closed activity alive, and each method does nothing
     * once the reference has been cleared.
     */
    static final class PostLocationCallback implements PermissionCallback {
        private final WeakReference<CirclePostActivity> activityRef;

        private PostLocationCallback(CirclePostActivity target) {
            activityRef = new WeakReference<>(target);
        }

        @Override
        public void onShowRationale() {
            CirclePostActivity target = activityRef.get();
            if (target != null) {
                // After the rationale step, the system request uses code 2 so that the result
                // lands in case 2 of handleRequestResult.
                ActivityCompat.requestPermissions(target, locationPermissions, 2);
                Statistics.logRequest(target, locationPermissions, Statistics.Type.requestPermissions);
            }
        }

        @Override
        public void onPermissionDenied() {
            CirclePostActivity target = activityRef.get();
            if (target != null) {
                PermissionUtils.showDeniedHint(target, locationPermissions);
                Statistics.logRequest(target, locationPermissions, Statistics.Type.onDenied);
            }
        }
    }

    /**
     * Audio counterpart of PostLocationCallback; it requests with code 1 and otherwise behaves the
     * same way.
     */
    static final class PostAudioCallback implements PermissionCallback {
        private final WeakReference<CirclePostActivity> activityRef;

        private PostAudioCallback(CirclePostActivity target) {
            activityRef = new WeakReference<>(target);
        }

        @Override
        public void onShowRationale() {
            CirclePostActivity target = activityRef.get();
            if (target != null) {
                ActivityCompat.requestPermissions(target, audioPermissions, 1);
                Statistics.logRequest(target, audioPermissions, Statistics.Type.requestPermissions);
            }
        }

        @Override
        public void onPermissionDenied() {
            CirclePostActivity target = activityRef.get();
            if (target != null) {
                PermissionUtils.showDeniedHint(target, audioPermissions);
                Statistics.logRequest(target, audioPermissions, Statistics.Type.onDenied);
            }
        }
    }

    /**
     * Storage counterpart of the other two callbacks; it requests with code 0 so the result
     * reaches case 0.
     */
    static final class PostStorageCallback implements PermissionCallback {
        private final WeakReference<CirclePostActivity> activityRef;

        private PostStorageCallback(CirclePostActivity target) {
            activityRef = new WeakReference<>(target);
        }

        @Override
        public void onShowRationale() {
            CirclePostActivity target = activityRef.get();
            if (target != null) {
                ActivityCompat.requestPermissions(target, storagePermissions, 0);
                Statistics.logRequest(target, storagePermissions, Statistics.Type.requestPermissions);
            }
        }

        @Override
        public void onPermissionDenied() {
            CirclePostActivity target = activityRef.get();
            if (target != null) {
                PermissionUtils.showDeniedHint(target, storagePermissions);
                Statistics.logRequest(target, storagePermissions, Statistics.Type.onDenied);
            }
        }
    }
}
