/*
 * Gets camera and microphone access for the create-live screen on two separate tracks, one for
 * streaming and one for recording. Each track has its own check method, its own rationale callback
 * and its own request code, 0 for stream and 1 for record. onPermissionsResult, which the activity
 * must call, routes the system's answer by that code to the matching grant method on the activity.
 * Each step logs a Statistics event of a matching type.
 */
package unnamed;

import android.support.v4.app.ActivityCompat;
import android.Manifest;

import com.alibaba.android.dingtalk.live.ui.anchor.CreateLiveActivity;
import com.alibaba.android.dingtalk.permission.compat.statistic.Statistics;
import com.pnf.dex2jar2;

import java.lang.ref.WeakReference;

public final class CreateLivePermissionHelper {
    /**
     * @see #onPermissionsResult(CreateLiveActivity, int, int[])
     */
    static final int REQ_STREAM_PERMISSIONS = 0;
    /**
     * It must differ from REQ_STREAM_PERMISSIONS, because the request code is all
     * onPermissionsResult has to decide which grant method to call.
     */
    static final int REQ_RECORD_PERMISSIONS = 1;

    /**
     * Set checked and requested for streaming; a grant of the whole set leads to
     * onStreamPermissionsGranted.
     */
    private static final String[] STREAM_PERMISSIONS = new String[] {
        Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO
    };

    /**
     * This array holds the same two permissions as STREAM_PERMISSIONS and is used only on the
     * record track. What separates the tracks is the request code, not the contents.
     */
    private static final String[] STREAM_PERMISSIONS_ALT = new String[] {
        Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO
    };

    /**
     * Hides the constructor.
     */
    private CreateLivePermissionHelper() {
    }

    /**
     * Handles the rationale answer on the stream track, holding the activity weakly so a pending
     * dialog does not keep it alive.
     */
    static final class CameraPermissionCallback implements PermissionCallback {
        /**
         * A collected activity makes both answers no-ops, with no Statistics event.
         */
        private final WeakReference<CreateLiveActivity> activityRef;

        CameraPermissionCallback(final CreateLiveActivity createLiveActivity) {
            activityRef = new WeakReference<CreateLiveActivity>(createLiveActivity);
        }

        @Override
        public final void onAccepted() {
            dex2jar2.b(dex2jar2.a() ? 1 : 0);
            final CreateLiveActivity reference = activityRef.get();
            if (reference != null) {
                // It reuses REQ_STREAM_PERMISSIONS, so the system's answer is handled by the
                // stream branch of onPermissionsResult.
                ActivityCompat.requestPermissions(reference, STREAM_PERMISSIONS,
                    CreateLivePermissionHelper.REQ_STREAM_PERMISSIONS);
                Statistics.logRequest(reference, STREAM_PERMISSIONS,
                    Statistics.Type.requestPermissions);
            }
        }

        @Override
        public final void onRejected() {
            dex2jar2.b(dex2jar2.a() ? 1 : 0);
            final CreateLiveActivity reference = activityRef.get();
            if (reference != null) {
                PermissionUtils.showDenied(reference, STREAM_PERMISSIONS);
                Statistics.logRequest(reference, STREAM_PERMISSIONS,
                    Statistics.Type.onDenied);
            }
        }
    }

    /**
     * Handles the rationale answer on the record track, mirroring CameraPermissionCallback but
     * with the record set and request code.
     */
    static final class RecordPermissionCallback implements PermissionCallback {
        private final WeakReference<CreateLiveActivity> activityRef;

        RecordPermissionCallback(final CreateLiveActivity createLiveActivity) {
            activityRef = new WeakReference<CreateLiveActivity>(createLiveActivity);
        }

        @Override
        public final void onAccepted() {
            dex2jar2.b(dex2jar2.a() ? 1 : 0);
            final CreateLiveActivity reference = activityRef.get();
            if (reference != null) {
                // Request code 1 routes the system's answer to the record branch, which calls
                // onRecordPermissionsGranted.
                ActivityCompat.requestPermissions(reference, STREAM_PERMISSIONS_ALT,
                    CreateLivePermissionHelper.REQ_RECORD_PERMISSIONS);
                Statistics.logRequest(reference, STREAM_PERMISSIONS_ALT,
                    Statistics.Type.requestPermissions);
            }
        }

        @Override
        public final void onRejected() {
            dex2jar2.b(dex2jar2.a() ? 1 : 0);
            final CreateLiveActivity reference = activityRef.get();
            if (reference != null) {
                // Rejecting only shows the denial tip; the system is not asked again.
                PermissionUtils.showDenied(reference, STREAM_PERMISSIONS_ALT);
                Statistics.logRequest(reference, STREAM_PERMISSIONS_ALT,
                    Statistics.Type.onDenied);
            }
        }
    }

    /**
     * Checks stream permissions.
     * <p>
     *     To checks the {@code CAMERA} and {@code RECORD_AUDIO} permission and
     *     display tips if permission is deny.
     * </p>
     *
     * @param activity of create live.
     * @see Manifest.permission#CAMERA
     * @see Manifest.permission#RECORD_AUDIO
     */
    public static void checkStreamPermissions(final CreateLiveActivity activity) {
        // Branch order matters: an existing grant short-circuits everything, a rationale is shown
        // only when the system suggests one, and otherwise the system is asked directly.
        if (PermissionUtils.hasPermissions(activity, STREAM_PERMISSIONS)) {
            // We have necessary permissions, no more works to be done.
            activity.onStreamPermissionsGranted();
        } else if (PermissionUtils.shouldShowRationale(activity, STREAM_PERMISSIONS)) {
            // Shows the rationale, and asks for the permissions again.
            PermissionUtils.showRationale(activity, STREAM_PERMISSIONS,
                new CameraPermissionCallback(activity));
            Statistics.logRequest(activity, STREAM_PERMISSIONS,
                Statistics.Type.showRation);
        } else {
            // Requests the permissions.
            ActivityCompat.requestPermissions(activity, STREAM_PERMISSIONS, REQ_STREAM_PERMISSIONS);
            Statistics.logRequest(activity, STREAM_PERMISSIONS,
                Statistics.Type.requestPermissions);
        }
    }

    /**
     * Checks record permissions.
     * <p>
     *     To checks the {@code CAMERA} and {@code RECORD_AUDIO} permission and
     *     display tips if permission is deny.
     * </p>
     *
     * @param activity of create live.
     * @see Manifest.permission#CAMERA
     * @see Manifest.permission#RECORD_AUDIO
     */
    public static void checkRecordPermissions(final CreateLiveActivity activity) {
        // Same three-way decision as checkStreamPermissions, but it ends in
        // onRecordPermissionsGranted or request code 1.
        if (PermissionUtils.hasPermissions(activity, STREAM_PERMISSIONS_ALT)) {
            activity.onRecordPermissionsGranted();
        } else if (PermissionUtils.shouldShowRationale(activity, STREAM_PERMISSIONS_ALT)) {
            // The rationale event is logged as soon as the dialog is shown; the user's answer logs
            // again through RecordPermissionCallback.
            PermissionUtils.showRationale(activity, STREAM_PERMISSIONS_ALT,
                new RecordPermissionCallback(activity));
            Statistics.logRequest(activity, STREAM_PERMISSIONS_ALT,
                Statistics.Type.showRation);
        } else {
            // Using REQ_RECORD_PERMISSIONS here, not REQ_STREAM_PERMISSIONS, is what sends the
            // answer to the record branch below.
            ActivityCompat.requestPermissions(activity, STREAM_PERMISSIONS_ALT, REQ_RECORD_PERMISSIONS);
            Statistics.logRequest(activity, STREAM_PERMISSIONS_ALT,
                Statistics.Type.requestPermissions);
        }
    }

    /**
     * Handles permission result.
     *
     * @param activity    of create live.
     * @param requestCode REQ_STREAM_PERMISSIONS or REQ_RECORD_PERMISSIONS request code.
     * @param results     result of permission.
     */
    public static void onPermissionsResult(final CreateLiveActivity activity,
                                           final int requestCode, final int[] results) {
        // Request codes other than 0 and 1 fall through the switch with no effect.
        switch (requestCode) {
            case REQ_STREAM_PERMISSIONS:
                // On a denial, a false rationale check right after the request means the user
                // chose not to be asked again, so the settings dialog is shown. Otherwise only the
                // denial tip is shown.
                if (PermissionUtils.checkGranted(activity, STREAM_PERMISSIONS, results)) {
                    // Permission was granted.
                    activity.onStreamPermissionsGranted();
                    Statistics.logRequest(activity, STREAM_PERMISSIONS,
                        Statistics.Type.grant);
                } else if (!PermissionUtils.shouldShowRationale(activity, STREAM_PERMISSIONS)) {
                    // Permission denied with checking "Do not ask again".
                    PermissionDialogs.showSettingsDialog(activity, STREAM_PERMISSIONS);
                    Statistics.logRequest(activity, STREAM_PERMISSIONS,
                        Statistics.Type.onNeverAsk);
                } else {
                    // Permission denied.
                    PermissionUtils.showDenied(activity, STREAM_PERMISSIONS);
                    Statistics.logRequest(activity, STREAM_PERMISSIONS,
                        Statistics.Type.onDenied);
                }
                break;
            case REQ_RECORD_PERMISSIONS:
                // Same decision as the stream branch, but a grant calls onRecordPermissionsGranted
                // instead.
                if (PermissionUtils.checkGranted(activity, STREAM_PERMISSIONS_ALT, results)) {
                    // Permission was granted.
                    activity.onRecordPermissionsGranted();
                    Statistics.logRequest(activity, STREAM_PERMISSIONS_ALT,
                        Statistics.Type.grant);
                } else if (!PermissionUtils.shouldShowRationale(activity, STREAM_PERMISSIONS_ALT)) {
                    // Permission denied with checking "Do not ask again".
                    PermissionDialogs.showSettingsDialog(activity, STREAM_PERMISSIONS_ALT);
                    Statistics.logRequest(activity, STREAM_PERMISSIONS_ALT,
                        Statistics.Type.onNeverAsk);
                } else {
                    // Permission denied.
                    PermissionUtils.showDenied(activity, STREAM_PERMISSIONS_ALT);
                    Statistics.logRequest(activity, STREAM_PERMISSIONS_ALT,
                        Statistics.Type.onDenied);
                }
                break;
        }

    }
}
