/*
 * Guards the card scanner's camera actions behind the CAMERA permission. Each ...WithCheck method
 * runs its action at once if the permission is held; otherwise it asks the fragment to request the
 * permission under a code that names the action. onRequestPermissionsResult, to which the fragment
 * must pass its result, maps that code back to the action.
 */
package unnamed;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.taobao.ma.ui.recognition.RecognizeCardFragmentV2;

/**
 * Runs the card scanner's camera methods (marked @NeedsPermission(CAMERA)) once the camera
 * permission is held: at once when granted, else after the user grants it in the request.
 */
public final class RecognizeCardFragmentV2PermissionsDispatcher {
    /**
     * Codes 10 and 11 tell the two actions apart in onRequestPermissionsResult, so they must
     * differ from other request codes the fragment uses.
     */
    private static final int REQUEST_OPENCAMERA = 10;
    private static final int REQUEST_TOGGLEFLASH = 11;
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA};

    private RecognizeCardFragmentV2PermissionsDispatcher() {
    }

    private static boolean granted(RecognizeCardFragmentV2 target) {
        // A fragment with no activity counts as not granted, which leads to a permission request.
        return target.getActivity() != null
                && ContextCompat.checkSelfPermission(target.getActivity(), PERMISSIONS[0]) == PackageManager.PERMISSION_GRANTED;
    }

    public static void openCameraWithCheck(RecognizeCardFragmentV2 target) {
        if (granted(target)) {
            target.openCamera();
        } else {
            target.requestPermissions(PERMISSIONS, REQUEST_OPENCAMERA);
        }
    }

    public static void toggleFlashWithCheck(RecognizeCardFragmentV2 target) {
        if (granted(target)) {
            target.toggleFlash();
        } else {
            target.requestPermissions(PERMISSIONS, REQUEST_TOGGLEFLASH);
        }
    }

    public static void onRequestPermissionsResult(RecognizeCardFragmentV2 target, int requestCode, int[] grantResults) {
        // Starts false for a null or empty result array, which Android gives when the request is
        // cancelled, so nothing runs then. Otherwise every entry must be granted.
        boolean allGranted = grantResults != null && grantResults.length > 0;
        if (grantResults != null) {
            for (int result : grantResults) {
                allGranted &= result == PackageManager.PERMISSION_GRANTED;
            }
        }
        if (!allGranted) {
            return;
        }
        if (requestCode == REQUEST_OPENCAMERA) {
            target.openCamera();
        } else if (requestCode == REQUEST_TOGGLEFLASH) {
            target.toggleFlash();
        }
    }
}
