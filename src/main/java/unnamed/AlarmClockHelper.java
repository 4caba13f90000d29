/*
 * One shared helper owns the top remind window while it shows, and ShowTopRemindTask, run as a
 * Runnable, builds and shows it. A run does nothing while that window is still showing. The
 * window's dismissal stores the remind's text form under the preference key and frees the helper's
 * slot.
 */
package unnamed;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.dingtalk.runtimebase.object.CheckInRemindCorpObject;
import com.taobao.taopai.sdk.R;

/**
 * The check-in remind shown as a window at the top of the home screen. A remind the user dismissed is
 * remembered under "top_remind_dissmiss_time" and not shown again.
 */
public final class AlarmClockHelper {
    private static final AlarmClockHelper INSTANCE = new AlarmClockHelper();

    /**
     * Null when no remind window is tracked; the task sets it, and dismissal clears it.
     */
    public PopupWindow topRemindWindow;

    private AlarmClockHelper() {
    }

    public static AlarmClockHelper getInstance() {
        return INSTANCE;
    }

    /** Shows the remind at the top of the activity; a tap dismisses it and runs the listener. */
    public static final class ShowTopRemindTask implements Runnable {
        final AlarmClockHelper helper;
        final Activity activity;
        final CheckInRemindCorpObject remind;
        final View.OnClickListener listener;

        public ShowTopRemindTask(AlarmClockHelper helper, Activity activity, CheckInRemindCorpObject remind, View.OnClickListener listener) {
            this.helper = helper;
            this.activity = activity;
            this.remind = remind;
            this.listener = listener;
        }

        @Override
        public void run() {
            // Returns early on a dead activity, a null remind, or a window already up, so a second
            // run does not stack another window.
            if (!AppUtils.isActivityAlive(activity) || remind == null
                    || (helper.topRemindWindow != null && helper.topRemindWindow.isShowing())) {
                return;
            }
            TextView text = new TextView(activity);
            // The label is a fixed string resource; nothing from the remind is shown.
            text.setText(R.string.bluetooth_punching_one_click);
            int padding = AppUtils.dp2px(activity, 12.0f);
            text.setPadding(padding, padding, padding, padding);
            final PopupWindow window = new PopupWindow(text, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismissing first runs the dismiss listener, which stores the remind, before
                    // the caller's listener.
                    window.dismiss();
                    if (listener != null) {
                        listener.onClick(view);
                    }
                }
            });
            window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    PreferenceStore.putString("top_remind_dissmiss_time", remind.toString());
                    // Identity check, so a newer window set in the meantime is not forgotten.
                    if (helper.topRemindWindow == window) {
                        helper.topRemindWindow = null;
                    }
                }
            });
            // Stored before showing, so later runs see it through the isShowing check.
            helper.topRemindWindow = window;
            window.showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP, 0, 0);
        }
    }
}
