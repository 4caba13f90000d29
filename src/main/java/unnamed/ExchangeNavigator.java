/*
 * Starts the exchange screen's location step only once every location permission is held.
 * enterRoom either starts location at once or asks for all the permissions under one request code.
 * The activity must pass its permission results to onPermissionResult, which starts location only
 * when each result is granted and otherwise calls the activity's denial method.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.alibaba.android.user.namecard.exchange.activity.NameCardExchangeActivity;

/**
 * Runs the exchange screen's location step (marked @NeedsPermission) once the location permissions
 * are held: at once when granted, else after the user grants them; a refusal goes to its
 * @OnPermissionDenied method.
 */
public final class ExchangeNavigator {
    /**
     * This request code ties the permission answer back to this step; answers carrying any other
     * code are ignored.
     */
    private static final int REQUEST_STARTLOCATION = 13;

    private ExchangeNavigator() {
    }

    private static boolean granted(NameCardExchangeActivity target) {
        for (String permission : NameCardExchangeActivity.locationPermissions) {
            if (ContextCompat.checkSelfPermission(target, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void enterRoom(NameCardExchangeActivity target) {
        if (granted(target)) {
            target.startLocation();
        } else {
            ActivityCompat.requestPermissions(target, NameCardExchangeActivity.locationPermissions, REQUEST_STARTLOCATION);
        }
    }

    public static void onPermissionResult(NameCardExchangeActivity target, int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_STARTLOCATION) {
            return;
        }
        // An empty or null result array, which Android gives for an interrupted request, counts as
        // denied.
        boolean allGranted = grantResults != null && grantResults.length > 0;
        if (grantResults != null) {
            for (int result : grantResults) {
                allGranted &= result == PackageManager.PERMISSION_GRANTED;
            }
        }
        if (allGranted) {
            target.startLocation();
        } else {
            target.onLocationPermissionDenied();
        }
    }
}
