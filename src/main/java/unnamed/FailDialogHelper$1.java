/*
 * A click listener that closes the failure dialog through the builder it was made with.
 */
package unnamed;

import android.content.DialogInterface;

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;

/** The failure dialog's "I know" button: closes the dialog. */
public final class FailDialogHelper$1 implements DialogInterface.OnClickListener {
    final DDAppCompatAlertDialog.Builder builder;

    public FailDialogHelper$1(DDAppCompatAlertDialog.Builder builder) {
        this.builder = builder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The DialogInterface and the button index passed in are ignored; any click closes the
        // dialog through the builder.
        builder.dismiss();
    }
}
