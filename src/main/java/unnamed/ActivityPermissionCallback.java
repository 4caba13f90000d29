package unnamed;

import android.app.Activity;

/**
 * 动态权限申请回调
 */

public class ActivityPermissionCallback extends ToastPermissionCallback {
    final Activity activity;
    final PermissionController.PermissionCallback callback;

    public ActivityPermissionCallback(Activity activity, PermissionController.PermissionCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void grant() {
        notifyCallback();
    }

    /**
     * Offers a dialog leading to system settings; the callback hears only a grant. A null activity
     * shows nothing.
     */
    @Override
    public void onDenied() {
        PermissionController.showPermissionSettingDialog(activity);
    }

    @Override
    public void onNeverAsk() {
        PermissionController.showPermissionSettingDialog(activity);
    }

    /**
     * A null callback is allowed and ignored.
     */
    private void notifyCallback() {
        if (callback != null) {
            callback.onGranted();
        }
    }
}
