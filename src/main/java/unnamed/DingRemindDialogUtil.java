/*
 * Shows a one-button notice whose message is a string resource formatted with remindTimeMinute;
 * the button is given no click listener of its own.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;

public final class DingRemindDialogUtil {

    public static void showNotRemindTipDialog(Activity activity, String remindTimeMinute) {
        DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(activity);
        builder.setMessage(activity.getString(R.string.dt_message_to_ding_not_remind_title_AT, remindTimeMinute));
        builder.setPositiveButton(R.string.dt_common_i_know, null);
        builder.show();
    }

}
