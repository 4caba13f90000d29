package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.alibaba.android.dingtalk.permission.compat.dialog.v4.NeverAskDialog;

/**
 * Shows the dialog for permissions that were denied for good: it names them and offers the app
 * settings, the only place left to grant them.
 */
public final class PermissionDialogs {
    private PermissionDialogs() {
    }

    public static void showNeverAskDialog(Activity activity, String[] permissions) {
        if (!AppUtils.isActivityValid(activity)) {
            return;
        }
        if (activity instanceof FragmentActivity) {
            NeverAskDialog dialog = new NeverAskDialog();
            Bundle arguments = new Bundle();
            arguments.putStringArray("permissions", permissions);
            dialog.setArguments(arguments);
            dialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "never_ask");
        } else {
            PermissionUtils.showDenied(activity, permissions);
        }
    }

    public static void showNeverAskAgain(Activity activity, String[] permissions) {
        showNeverAskDialog(activity, permissions);
    }

    public static void showSettingsDialog(Activity activity, String[] permissions) {
        showNeverAskDialog(activity, permissions);
    }
}
