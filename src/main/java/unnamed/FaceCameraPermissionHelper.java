/*
 * Gets camera permission for the face recording fragment and records each step in Statistics.
 * requestCameraPermission either proceeds at once, shows a rationale dialog whose callback then
 * asks, or asks the system directly. Every request uses code 0, so the system's answer must be
 * passed back to onRequestPermissionsResult. That method then proceeds, reports the denial or
 * shows the never-ask-again dialog. Proceeding always means calling isTrackable on the fragment.
 */
package unnamed;

import com.alibaba.android.dingtalk.permission.compat.statistic.Statistics;
import com.alibaba.dingtalk.facebox.ui.view.FaceCameraRecordFragment;
import com.pnf.dex2jar8;

import java.lang.ref.WeakReference;

/**
 * Static helpers that ask for camera permission on behalf of a FaceCameraRecordFragment and log
 * each outcome through Statistics.
 */
public final class FaceCameraPermissionHelper {
    /**
     * A single permission; checks, requests and logs all use this same array.
     */
    private static final String[] CAMERA_PERMISSIONS = {"android.permission.CAMERA"};

    private FaceCameraPermissionHelper() {
    }

    /**
     * Request code 0 must match the case handled in onRequestPermissionsResult. With permission
     * already held, isTrackable runs at once and nothing is logged.
     */
    public static void requestCameraPermission(FaceCameraRecordFragment faceCameraRecordFragment) {
        if (PermissionUtils.hasSelfPermissions(faceCameraRecordFragment.getActivity(), CAMERA_PERMISSIONS)) {
            faceCameraRecordFragment.isTrackable();
        } else if (PermissionUtils.shouldShowRationale(faceCameraRecordFragment.getActivity(), CAMERA_PERMISSIONS)) {
            PermissionUtils.showRationaleDialog(faceCameraRecordFragment, CAMERA_PERMISSIONS, new FragmentPermissionCallback(faceCameraRecordFragment));
            Statistics.logRequest(faceCameraRecordFragment, CAMERA_PERMISSIONS, Statistics.Type.showRation);
        } else {
            faceCameraRecordFragment.requestPermissions(CAMERA_PERMISSIONS, 0);
            Statistics.logRequest(faceCameraRecordFragment, CAMERA_PERMISSIONS, Statistics.Type.requestPermissions);
        }
    }

    /**
     * Only request code 0 is handled; results for any other code are ignored.
     */
    public static void onRequestPermissionsResult(FaceCameraRecordFragment faceCameraRecordFragment, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 0:
                // Granted: recording proceeds through isTrackable, and the grant is logged.
                if (PermissionUtils.verifyPermissions(faceCameraRecordFragment.getActivity(), CAMERA_PERMISSIONS, grantResults)) {
                    faceCameraRecordFragment.isTrackable();
                    Statistics.logRequest(faceCameraRecordFragment, CAMERA_PERMISSIONS, Statistics.Type.grant);
                    return;
                } else if (PermissionUtils.shouldShowRationale(faceCameraRecordFragment.getActivity(), CAMERA_PERMISSIONS)) {
                    PermissionUtils.onPermissionDenied(faceCameraRecordFragment.getActivity(), CAMERA_PERMISSIONS);
                    Statistics.logRequest(faceCameraRecordFragment, CAMERA_PERMISSIONS, Statistics.Type.onDenied);
                    return;
                } else {
                    // Denied with no rationale left is taken as never-ask-again, and its dialog is
                    // shown.
                    PermissionDialogs.showNeverAskAgain(faceCameraRecordFragment.getActivity(), CAMERA_PERMISSIONS);
                    Statistics.logRequest(faceCameraRecordFragment, CAMERA_PERMISSIONS, Statistics.Type.onNeverAsk);
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Holds the fragment weakly so a pending rationale dialog does not keep it alive. If it has
     * been collected, both callbacks do nothing.
     */
    static final class FragmentPermissionCallback implements PermissionCallback {
        private final WeakReference<FaceCameraRecordFragment> targetRef;

        private FragmentPermissionCallback(FaceCameraRecordFragment faceCameraRecordFragment) {
            this.targetRef = new WeakReference<>(faceCameraRecordFragment);
        }

        @Override
        public final void onShowRationale() {
            dex2jar8.b(dex2jar8.a() ? 1 : 0);
            FaceCameraRecordFragment faceCameraRecordFragment = this.targetRef.get();
            if (faceCameraRecordFragment != null) {
                // Requests with code 0, so the answer reaches the case onRequestPermissionsResult
                // handles.
                faceCameraRecordFragment.requestPermissions(CAMERA_PERMISSIONS, 0);
                Statistics.logRequest(faceCameraRecordFragment.getActivity(), CAMERA_PERMISSIONS, Statistics.Type.requestPermissions);
            }
        }

        @Override
        public final void onPermissionDenied() {
            dex2jar8.b(dex2jar8.a() ? 1 : 0);
            FaceCameraRecordFragment faceCameraRecordFragment = this.targetRef.get();
            if (faceCameraRecordFragment != null) {
                // This path reports the denial without any system request.
                PermissionUtils.onPermissionDenied(faceCameraRecordFragment.getActivity(), CAMERA_PERMISSIONS);
                Statistics.logRequest(faceCameraRecordFragment.getActivity(), CAMERA_PERMISSIONS, Statistics.Type.onDenied);
            }
        }
    }
}
