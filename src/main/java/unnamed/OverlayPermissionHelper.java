package unnamed;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.alibaba.android.dingtalk.live.ui.anchor.AnchorActivity;
import com.alibaba.android.dingtalk.permission.compat.statistic.Statistics;
import com.pnf.dex2jar2;

import java.lang.ref.WeakReference;

/**
 * Runs the SYSTEM_ALERT_WINDOW flow for the anchor screen. On grant the anchor closes without the
 * float window; on refusal it finishes.
 */
public final class OverlayPermissionHelper {
    /**
     * @see #onOverlayPermissionResult(AnchorActivity, int)
     */
    private static final int REQ_OVERLAY = 0;
    /**
     * Every check, request and statistics call here uses this one array, so what is logged always
     * matches what is checked.
     */
    private static final String[] overlayPermissions = new String[] { Manifest.permission.SYSTEM_ALERT_WINDOW };

    /**
     * Hides the constructor.
     */
    private OverlayPermissionHelper() {
    }

    /**
     * Holds the activity weakly so a pending rationale dialog does not keep it alive. Both
     * outcomes do nothing once the activity is collected.
     */
    static final class OverlayPermissionCallback implements PermissionCallback {
        private final WeakReference<AnchorActivity> activityRef;

        OverlayPermissionCallback(final AnchorActivity anchorActivity) {
            activityRef = new WeakReference<AnchorActivity>(anchorActivity);
        }

        @Override
        public final void onAccepted() {
            dex2jar2.b(dex2jar2.a() ? 1 : 0);
            final AnchorActivity reference = activityRef.get();
            if (reference != null) {
                // The overlay settings screen only exists from Android 6.0 (API 23). Older
                // versions just show the denied tip.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    final Intent intent = new Intent(
                        Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + reference.getPackageName()));
                    // The user's choice comes back through onOverlayPermissionResult under
                    // REQ_OVERLAY.
                    reference.startActivityForResult(intent, REQ_OVERLAY);
                    Statistics.logRequest(reference, overlayPermissions,
                        Statistics.Type.requestPermissions);
                } else {
                    PermissionUtils.showDenied(reference, overlayPermissions);
                    Statistics.logRequest(reference, overlayPermissions,
                        Statistics.Type.onDenied);
                }
            }
        }

        @Override
        public final void onRejected() {
            dex2jar2.b(dex2jar2.a() ? 1 : 0);
            final AnchorActivity reference = activityRef.get();
            if (reference != null) {
                // Declining the rationale ends the anchor screen at once.
                reference.finish();
                Statistics.logRequest(reference, overlayPermissions,
                    Statistics.Type.onDenied);
            }
        }
    }

    /**
     * Checks overlay permission.
     * <p>
     *     Check the {@code SYSTEM_ALERT_WINDOW} permission and display tips if permission is deny.
     * </p>
     *
     * @param activity of live anchor.
     * @see Manifest.permission#SYSTEM_ALERT_WINDOW
     */
    public static void checkOverlayPermission(final AnchorActivity activity) {
        if (PermissionUtils.hasPermissions(activity, overlayPermissions)) {
            // We have necessary permissions, no more works to be done.
            activity.closeWithoutFloatWindow();
        } else if (PermissionUtils.shouldShowRationale(activity, overlayPermissions)) {
            // Shows the rationale, and asks for the permission again.
            PermissionUtils.showRationale(activity, overlayPermissions,
                new OverlayPermissionCallback(activity));
            Statistics.logRequest(activity, overlayPermissions,
                Statistics.Type.showRation);
        } else {
            // Overlay access is granted on a system settings page, not through a runtime dialog,
            // so the user is sent there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // For popping up the permission setting, this supports Android 6.0+.
                final Intent intent = new Intent(
                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName()));
                activity.startActivityForResult(intent, REQ_OVERLAY);
                Statistics.logRequest(activity, overlayPermissions,
                    Statistics.Type.requestPermissions);
            } else {
                // Shows that the permission is denied.
                PermissionUtils.showDenied(activity, overlayPermissions);
                Statistics.logRequest(activity, overlayPermissions,
                    Statistics.Type.onDenied);
            }
        }
    }

    /**
     * Handles overlay permission result.
     *
     * @param activity of live anchor.
     * @param requestCode REQ_OVERLAY request code.
     */
    public static void onOverlayPermissionResult(final AnchorActivity activity,
                                                 final int requestCode) {
        // Other request codes are ignored, so the activity may pass every result through here.
        switch (requestCode) {
            case REQ_OVERLAY:
                // The permission is checked again here because the settings screen does not report
                // the user's choice.
                if (PermissionUtils.hasPermissions(activity, overlayPermissions)) {
                    activity.closeWithoutFloatWindow();
                    Statistics.logRequest(activity, overlayPermissions,
                        Statistics.Type.grant);
                } else if (!PermissionUtils.shouldShowRationale(activity, overlayPermissions)) {
                    // If we can't ask the permission again, we will finish the anchor
                    // because we can't do anything.
                    activity.finish();
                    // Both refusal branches finish the anchor; they differ only in the statistics
                    // type logged.
                    Statistics.logRequest(activity, overlayPermissions,
                        Statistics.Type.onNeverAsk);
                } else {
                    // If we can ask the permission, we have to finish the anchor.
                    activity.finish();
                    Statistics.logRequest(activity, overlayPermissions,
                        Statistics.Type.onDenied);
                }
                break;
        }
    }
}
