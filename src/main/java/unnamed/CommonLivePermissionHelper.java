/*
 * Gets camera and microphone access for the live player screen. checkLivePermissions either
 * reports the grant right away, shows a rationale, or asks the system, always under request code
 * 0. The system's answer comes back through onPermissionsResult, which the activity must call. It
 * then either reports the grant, opens the settings dialog, or shows the denial tip. A rationale
 * dialog answers through CommonLivePermissionCallback, which asks again or shows the denial. Each
 * step logs a Statistics event of a matching type.
 */
package unnamed;

import android.support.v4.app.ActivityCompat;
import android.Manifest;

import com.alibaba.android.dingtalk.live.ui.common.CommonLiveActivity;
import com.alibaba.android.dingtalk.permission.compat.statistic.Statistics;
import com.pnf.dex2jar2;

import java.lang.ref.WeakReference;

public final class CommonLivePermissionHelper {
    /**
     * @see #onPermissionsResult(CommonLiveActivity, int, int[])
     */
    private static final int REQ_LIVE_PERMISSIONS = 0;
    /**
     * Both permissions are asked for and checked as one set; the grant callback only fires when
     * the whole set is held.
     */
    private static final String[] LIVE_PERMISSIONS = new String[] {
        Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO
    };

    /**
     * Hides the constructor.
     */
    private CommonLivePermissionHelper() {
    }

    /**
     * Receives the user's answer to the rationale dialog. It holds the activity only weakly, so a
     * dialog still pending does not keep a closed screen alive.
     */
    static final class CommonLivePermissionCallback implements PermissionCallback {
        private final WeakReference<CommonLiveActivity> activityRef;

        CommonLivePermissionCallback(final CommonLiveActivity activity) {
            activityRef = new WeakReference<CommonLiveActivity>(activity);
        }

        @Override
        public final void onAccepted() {
            dex2jar2.b(dex2jar2.a() ? 1 : 0);
            // If the activity has been collected by now, both answers do nothing, not even the
            // Statistics event.
            final CommonLiveActivity reference = activityRef.get();
            if (reference != null) {
                // Accepting the rationale uses the same request code as the direct request, so the
                // system's answer lands in the same branch of onPermissionsResult.
                ActivityCompat.requestPermissions(reference,
                    CommonLivePermissionHelper.LIVE_PERMISSIONS,
                    CommonLivePermissionHelper.REQ_LIVE_PERMISSIONS);
                Statistics.logRequest(reference,
                    CommonLivePermissionHelper.LIVE_PERMISSIONS,
                    Statistics.Type.requestPermissions);
            }
        }

        @Override
        public final void onRejected() {
            dex2jar2.b(dex2jar2.a() ? 1 : 0);
            final CommonLiveActivity reference = activityRef.get();
            if (reference != null) {
                // Rejecting the rationale shows the denial tip without asking the system again.
                PermissionUtils.showDenied(reference,
                    CommonLivePermissionHelper.LIVE_PERMISSIONS);
                Statistics.logRequest(reference,
                    CommonLivePermissionHelper.LIVE_PERMISSIONS,
                    Statistics.Type.onDenied);
            }
        }
    }

    /**
     * Checks live permissions.
     * <p>
     *     To checks the permission of live and display tips if permission is deny.
     * </p>
     *
     * @param activity of live player.
     * @see Manifest.permission#CAMERA
     * @see Manifest.permission#RECORD_AUDIO
     */
    public static void checkLivePermissions(final CommonLiveActivity activity) {
        // The three branches are tried in order: held permissions win, then the rationale, and
        // only otherwise a direct system request.
        if (PermissionUtils.hasPermissions(activity, LIVE_PERMISSIONS)) {
            // We have necessary permissions, no more works to be done.
            activity.onLivePermissionsGranted();
        } else if (PermissionUtils.shouldShowRationale(activity, LIVE_PERMISSIONS)) {
            // Shows the rationale, and asks for the permissions again.
            PermissionUtils.showRationale(activity, LIVE_PERMISSIONS,
                new CommonLivePermissionCallback(activity));
            // The statistic is logged right after the dialog is shown, before the user answers;
            // the answer adds a second event through the callback.
            Statistics.logRequest(activity, LIVE_PERMISSIONS,
                Statistics.Type.showRation);
        } else {
            // Requests the permissions.
            ActivityCompat.requestPermissions(activity, LIVE_PERMISSIONS, REQ_LIVE_PERMISSIONS);
            Statistics.logRequest(activity, LIVE_PERMISSIONS,
                Statistics.Type.requestPermissions);
        }
    }

    /**
     * Handles permission result.
     *
     * @param activity    of live player.
     * @param requestCode REQ_LIVE_PERMISSIONS request code.
     * @param results     result of permission.
     */
    public static void onPermissionsResult(final CommonLiveActivity activity,
                                           final int requestCode, final int[] results) {
        // Any request code other than REQ_LIVE_PERMISSIONS is ignored, so results meant for other
        // requests of the activity pass through without effect.
        switch (requestCode) {
            case REQ_LIVE_PERMISSIONS:
                // On a denial the rationale check tells the two cases apart: false right after a
                // denial means the user chose not to be asked again, so only the settings dialog
                // can help. True means a later request may still succeed.
                if (PermissionUtils.checkGranted(activity, LIVE_PERMISSIONS, results)) {
                    // Permission was granted.
                    activity.onLivePermissionsGranted();
                    Statistics.logRequest(activity, LIVE_PERMISSIONS,
                        Statistics.Type.grant);
                } else if (!PermissionUtils.shouldShowRationale(activity, LIVE_PERMISSIONS)) {
                    // Permission denied with checking "Do not ask again".
                    PermissionDialogs.showSettingsDialog(activity, LIVE_PERMISSIONS);
                    Statistics.logRequest(activity, LIVE_PERMISSIONS,
                        Statistics.Type.onNeverAsk);
                } else {
                    // Permission denied.
                    PermissionUtils.showDenied(activity, LIVE_PERMISSIONS);
                    Statistics.logRequest(activity, LIVE_PERMISSIONS,
                        Statistics.Type.onDenied);
                }
                break;
        }
    }
}
