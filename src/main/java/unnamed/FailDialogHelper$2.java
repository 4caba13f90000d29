package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;

/** Shows the failure dialog, later, if its activity is still alive then. */
public final class FailDialogHelper$2 implements Runnable {
    final Activity activity;
    final DDAppCompatAlertDialog.Builder builder;

    public FailDialogHelper$2(Activity activity, DDAppCompatAlertDialog.Builder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public final void run() {
        if (AppUtils.isActive(activity)) {
            builder.show(false);
        }
    }
}
