package unnamed;

import com.alibaba.lightapp.runtime.location.MapBrowserFragment;

/**
 * Runs the map browser's locateMyself() once the location permissions are granted: at once when
 * they already are, else after the user grants the request.
 */
public final class RuntimePermissionHelper {
    static final int REQUEST_LOCATE = 0;
    static final String[] PERMISSIONS = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

    private RuntimePermissionHelper() {
    }

    public static void register(MapBrowserFragment fragment) {
        if (PermissionUtils.hasPermissions(fragment.getActivity(), PERMISSIONS)) {
            fragment.locateMyself();
        } else {
            fragment.requestPermissions(PERMISSIONS, REQUEST_LOCATE);
        }
    }

    public static void onRequestPermissionsResult(MapBrowserFragment fragment, int requestCode, int[] grantResults) {
        if (requestCode == REQUEST_LOCATE && PermissionUtils.isGranted(fragment.getActivity(), PERMISSIONS, grantResults)) {
            fragment.locateMyself();
        }
    }
}
