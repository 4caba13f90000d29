/*
 * Checks how PermissionUtils.requestPermissions reports a camera permission through
 * PermissionResultCallback, using Robolectric to grant it or leave it ungranted. A permission
 * already held is reported at once and no request fragment is added. An ungranted one is requested
 * through a fragment on the activity, and the tests call that fragment's
 * onRequestPermissionsResult directly to stand in for the user's answer.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PermissionUtilsTest {
    /**
     * One-element array used both as the permissions requested and as the permissions granted or
     * denied.
     */
    private static final String[] CAMERA = {"android.permission.CAMERA"};

    /**
     * Logs each callback by name so a test can assert both which outcome fired and that no other
     * did.
     */
    private static final class Outcome implements PermissionResultCallback {
        final List<String> calls = new ArrayList<>();

        @Override
        public void grant() {
            calls.add("grant");
        }

        @Override
        public void showRation() {
            calls.add("showRation");
        }

        @Override
        public void onDenied() {
            calls.add("denied");
        }

        @Override
        public void onNeverAsk() {
            calls.add("neverAsk");
        }
    }

    @Test
    public void aGrantedPermissionIsReportedWithoutAsking() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(CAMERA);
        Outcome outcome = new Outcome();

        PermissionUtils.requestPermissions(activity, 1, CAMERA, outcome);

        assertEquals("[grant]", outcome.calls.toString());
        // No fragment was added, so the granted path never started a request.
        assertEquals(0, activity.getFragmentManager().getFragments().size());
    }

    @Test
    public void aDenialWithoutRationaleMeansNeverAskAgain() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Outcome outcome = new Outcome();

        PermissionUtils.requestPermissions(activity, 1, CAMERA, outcome);
        // Idles the main looper before the fragment is looked up, so work posted by the request
        // has run.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment request = activity.getFragmentManager().getFragments().get(0);
        // A denial while Robolectric reports that no rationale should be shown is expected to come
        // out as neverAsk, not denied.
        request.onRequestPermissionsResult(1, CAMERA, new int[]{PackageManager.PERMISSION_DENIED});

        assertEquals("[neverAsk]", outcome.calls.toString());
    }

    @Test
    public void aDeniedRequestOfAScreenNeverTellsItsCallerGranted() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> calls = new ArrayList<>();

        // ActivityPermissionCallback wraps a runnable that should only run when the permission is
        // granted.
        PermissionUtils.requestPermissions(activity, 1, CAMERA, new ActivityPermissionCallback(activity, () -> calls.add("granted")));
        shadowOf(Looper.getMainLooper()).idle();
        activity.getFragmentManager().getFragments().get(0)
                .onRequestPermissionsResult(1, CAMERA, new int[]{PackageManager.PERMISSION_DENIED});

        // An empty list: the denial did not run the granted action.
        assertEquals("[]", calls.toString());
    }
}
