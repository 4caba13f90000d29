/*
 * Holds the dialog that sends users to system settings after a permission denial, the
 * PermissionCallback notified on a grant, and a nested fragment result handler. Unlike the
 * top-level FragmentPermissionCallback, the nested one only logs a plain denial. It shows the
 * settings dialog only for a never-ask choice, using the fragment's activity as context.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.doraemon.utils.CommonUtils;

/**
 * 权限申请管理
 */

public class PermissionController {

    /**
     * 提示用户去设置页开启权限
     */
    static void showPermissionSettingDialog(final Context context) {
        // A null context, as from a detached fragment, returns without showing or logging
        // anything.
        if (context != null) {
            try {
                DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(context);
                builder.setMessage(context.getString(R.string.dt_door_guard_beacon_permission_set));
                builder.setPositiveButton(R.string.dt_device_bluetooth_settings_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int witch) {
                        // Only the cancel button writes a log entry; choosing settings leaves
                        // none.
                        dialog.dismiss();

                        SettingsLauncher.openSettings(context, null);
                    }
                });
                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        HardwareLogger.logHardware("PermissionController", CommonUtils.getAppendString("check permission -- deny by user"));
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            } catch (Exception e) {
                HardwareLogger.logHardware("PermissionController", CommonUtils.getAppendString(e.getMessage()));
                e.printStackTrace();
            }
        }
    }

    public interface  PermissionCallback {
        void onGranted();
    }

    /**
     * A fragment's permission request: granting calls the callback; a denial for good offers the
     * settings page.
     */
    public static class FragmentPermissionCallback implements PermissionResultCallback {
        private final Fragment fragment;
        private final PermissionCallback callback;

        public FragmentPermissionCallback(Fragment fragment, PermissionCallback callback) {
            this.fragment = fragment;
            this.callback = callback;
        }

        @Override
        public void grant() {
            // The callback is optional; a null one makes a grant a no-op.
            if (callback != null) {
                callback.onGranted();
            }
        }

        @Override
        public void showRation() {
        }

        @Override
        public void onDenied() {
            HardwareLogger.logHardware("PermissionController", "check permission -- denied");
        }

        @Override
        public void onNeverAsk() {
            // getActivity() is null when the fragment is detached, in which case no dialog
            // appears.
            showPermissionSettingDialog(fragment.getActivity());
        }
    }
}
