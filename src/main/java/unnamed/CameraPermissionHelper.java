/*
 * Drives the camera permission flow for a face-camera fragment. checkCameraPermission goes ahead
 * when the permission is already held, defers to a rationale callback when one is due, or else
 * requests the permission directly with request code 0. The fragment must forward its permission
 * result to onRequestPermissionsResult, which splits a denial into the never-ask case, where a
 * dialog is shown, and a plain denial, which is recorded. CameraPermissionCallback holds the
 * fragment weakly, and each branch logs a statistics event naming the step taken.
 */
package unnamed;

import android.Manifest;
import android.content.Context;

import com.alibaba.android.dingtalk.permission.compat.statistic.Statistics;
import com.alibaba.dingtalk.facebox.ui.view.BaseFaceCameraFragment;
import com.pnf.dex2jar8;

import java.lang.ref.WeakReference;

public final class CameraPermissionHelper {
    private CameraPermissionHelper() {

    }

    /**
     * Only the camera permission is involved; every check, request and log entry uses this
     * one-element array.
     */
    private static final String[] PERMISSIONS = new String[]{Manifest.permission.CAMERA};

    public static void checkCameraPermission(BaseFaceCameraFragment baseFaceCameraFragment) {

        if (PermissionUtils.hasPermissions((Context) baseFaceCameraFragment.getActivity(), PERMISSIONS)) {
            baseFaceCameraFragment.isTrackable();
        } else {
            // When a rationale is due, no request is made here; it waits until
            // CameraPermissionCallback.onShowRationale fires and requests with the same code 0.
            if (PermissionUtils.shouldShowRationale(baseFaceCameraFragment.getActivity(), PERMISSIONS)) {
                PermissionUtils.requestWithCallback(baseFaceCameraFragment, PERMISSIONS, new CameraPermissionCallback(baseFaceCameraFragment));

                Statistics.logRequest(baseFaceCameraFragment, PERMISSIONS, Statistics.Type.showRation);
            } else {
                // do request permission
                baseFaceCameraFragment.requestPermissions(PERMISSIONS, 0);

                Statistics.logRequest(baseFaceCameraFragment, PERMISSIONS, Statistics.Type.requestPermissions);
            }
        }
    }

    public static void onRequestPermissionsResult(BaseFaceCameraFragment baseFaceCameraFragment, final int requestCode, final int[] grantResults) {
        // Only request code 0 is handled, the code used by both request paths above; a result with
        // any other code is ignored.
        switch (requestCode) {
            case 0:
                if (PermissionUtils.isGranted(baseFaceCameraFragment.getActivity(), PERMISSIONS, grantResults)) {
                    baseFaceCameraFragment.isTrackable();

                    Statistics.logRequest(baseFaceCameraFragment, PERMISSIONS, Statistics.Type.grant);
                } else {

                    // After a denial, a rationale that is no longer due is treated as
                    // never-ask-again and answered with a dialog; otherwise the denial is recorded
                    // and logged as onDenied.
                    if (!PermissionUtils.shouldShowRationale(baseFaceCameraFragment.getActivity(), PERMISSIONS)) {
                        PermissionDialogs.showNeverAskDialog(baseFaceCameraFragment.getActivity(), PERMISSIONS);

                        Statistics.logRequest(baseFaceCameraFragment, PERMISSIONS, Statistics.Type.onNeverAsk);
                    } else {
                        PermissionUtils.recordDenied(baseFaceCameraFragment.getActivity(), PERMISSIONS);
                        Statistics.logRequest(baseFaceCameraFragment, PERMISSIONS, Statistics.Type.onDenied);
                    }
                }
                break;
        }
    }


    static final class CameraPermissionCallback implements PermissionCallback {
        /**
         * Weak so a pending rationale callback does not keep the fragment reachable; both
         * callbacks return quietly once it has been collected.
         */
        private final WeakReference<BaseFaceCameraFragment> targetRef;

        private CameraPermissionCallback(BaseFaceCameraFragment target) {
            this.targetRef = new WeakReference<>(target);
        }

        @Override
        public void onShowRationale() {
            dex2jar8.mark(dex2jar8.isActive() ? 1 : 0);
            BaseFaceCameraFragment target = targetRef.get();
            if (target == null) {
                return;
            }

            // do permission request
            target.requestPermissions(PERMISSIONS, 0);

            Statistics.logRequest(target.getActivity(), PERMISSIONS, Statistics.Type.requestPermissions);

        }

        @Override
        public void onPermissionDenied() {
            dex2jar8.mark(dex2jar8.isActive() ? 1 : 0);
            BaseFaceCameraFragment target = targetRef.get();
            if (target == null) {
                return;
            }

            // Writes the same denial record as the plain-denial branch of
            // onRequestPermissionsResult.
            PermissionUtils.recordDenied(target.getActivity(), PERMISSIONS);
            Statistics.logRequest(target.getActivity(), PERMISSIONS, Statistics.Type.onDenied);

        }
    }
}
