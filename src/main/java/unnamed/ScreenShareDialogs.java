/*
 * Asks the user to confirm before phone screen sharing starts, and runs the given callback only
 * once confirmed. Below API 21 it shows only an alert naming the minimum version and never runs
 * the callback. From API 21 on, a stored don't-prompt-again flag skips the dialog and runs the
 * callback at once; otherwise a one-page notice dialog offers confirm, don't prompt again, and
 * close.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.dingtalkbase.widgets.dialog.DDUpgradeDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 开启手机屏幕共享的时候需要提示的dialog, 只适合在Android 5.0以上
 *
 * 写成Static方法的方式.
 */

public final class ScreenShareDialogs {

    /**
     * Does nothing unless the context is an Activity that is still usable; confirmCallback may be
     * null.
     */
    public static void showScreenShareConfirm(Context context, Runnable confirmCallback) {
        if (!(context instanceof Activity) || !AppUtils.isUsable(context)) {
            return;
        }

        // SDK 21 is Android 5.0, the version passed into the message.
        if (Build.VERSION.SDK_INT < 21) {
            if (AppUtils.isUsable(context)) {
                DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(context);
                builder.setMessage(context.getString(R.string.dt_conf_system_version_low_alaert, "5.0"))
                        .setPositiveButton(R.string.dt_common_i_know, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                builder.dismiss();

                            }
                        }).show();
            }
        } else {
            // 用户点击不再提示, 则直接回调通过
            if (PreferenceStore.getBoolean("start_screen_share_dont_alert", false)) {
                if (confirmCallback != null) {
                    confirmCallback.run();
                }
                return;
            }

            // 展示提示Dialog
            final DDUpgradeDialog dialog = new DDUpgradeDialog(context);
            List<Bundle> firstPageList = new ArrayList<>();
            Bundle pageBundle = new Bundle();
            pageBundle.putInt("resource", R.layout.conf_projection_waring);
            pageBundle.putString("title", context.getString(R.string.dt_conf_start_phone_screenshare));

            String content = context.getString(R.string.dt_conf_start_phone_screenshare_tips);
            pageBundle.putString("content", content);
            firstPageList.add(pageBundle);

            dialog.setPages(firstPageList);
            dialog.positiveText = context.getString(R.string.dt_common_i_know);
            // Confirm dismisses and runs the callback but leaves the flag unset, so the dialog
            // shows again next time.
            dialog.positiveClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (confirmCallback != null) {
                        confirmCallback.run();
                    }
                }
            };
            dialog.negativeText = context.getString(R.string.dt_common_do_not_prompts_again);
            // Don't prompt again also counts as confirmation: it stores the flag read by the check
            // above, then runs the callback.
            dialog.negativeClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    PreferenceStore.putBoolean("start_screen_share_dont_alert", true);

                    if (confirmCallback != null) {
                        confirmCallback.run();
                    }
                }
            };
            // Closing only dismisses; the callback is not run.
            dialog.closeClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            };
            // A tap outside the dialog does not dismiss it.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

}
