package unnamed;

import android.content.DialogInterface;

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;

/**
 * Closes the dialog through the stored builder, not through the DialogInterface passed to onClick.
 */
public final class DialogDismissListener implements DialogInterface.OnClickListener {
    final DDAppCompatAlertDialog.Builder builder;

    public DialogDismissListener(DDAppCompatAlertDialog.Builder builder) {
        this.builder = builder;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.builder.dismiss();
    }
}
