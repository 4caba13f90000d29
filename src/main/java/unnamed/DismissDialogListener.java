/*
 * Dialog button listener that closes the dialog through the builder it was created with, not
 * through the DialogInterface passed to onClick.
 */
package unnamed;

import android.content.DialogInterface;

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;

/**
 * 关闭dialog的监听器
 */
public final class DismissDialogListener implements DialogInterface.OnClickListener {
    final DDAppCompatAlertDialog.Builder builder;

    public DismissDialogListener(DDAppCompatAlertDialog.Builder builder) {
        this.builder = builder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.builder.dismiss();
    }
}
