package unnamed;

import android.support.v4.app.ActivityCompat;

import com.alibaba.android.dingtalkim.chat.facetoface.FaceToFaceCreateConversationActivity;

/**
 * Runs the face-to-face screen's location request (marked @NeedsPermission(location)) once the
 * location permissions are held: at once when granted, else after the user grants them; a denial
 * goes to the screen's @OnPermissionDenied method.
 */
public final class FaceToFaceHelper {
    private static final int REQUEST_LOCATION = 12;
    private static final String[] PERMISSIONS = {
            "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

    private FaceToFaceHelper() {
    }

    public static void requestLocationWithCheck(FaceToFaceCreateConversationActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS)) {
            target.requestLocation();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSIONS, REQUEST_LOCATION);
        }
    }

    public static void onRequestPermissionsResult(FaceToFaceCreateConversationActivity target, int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_LOCATION) {
            return;
        }
        if (PermissionUtils.verifyPermissions(target, PERMISSIONS, grantResults)) {
            target.requestLocation();
        } else {
            target.onLocationPermissionDenied();
        }
    }
}
