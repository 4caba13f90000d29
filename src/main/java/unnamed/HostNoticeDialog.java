/*
 * Tells the user they have been made host, using a one-button alert.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;

public final class HostNoticeDialog {
    public static void showBeenSetHostDialog(Context context) {
        // The alert is shown only while the context's activity is alive, and its button closes the
        // dialog through the captured final builder.
        if(AppUtils.isActivityAlive(context)) {
            final DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(context);
            builder.setMessage(R.string.dt_conf_you_have_been_set_to_host).setPositiveButton(R.string.dt_common_i_know, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int i) {
                    builder.dismiss();
                }
            }).show();
        }

    }
}
