/*
 * Handles the negative button of ConfMemberPanel's end-conference dialog. It dismisses the dialog
 * through the saved builder and logs the choice, without calling the presenter; the panel
 * reference is kept but not read.
 */
package unnamed;

import android.content.DialogInterface;

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.pnf.dex2jar6;

final class EndConfCancelListener implements DialogInterface.OnClickListener {
    final ConfMemberPanel outer;
    final DDAppCompatAlertDialog.Builder builder;

    EndConfCancelListener(ConfMemberPanel outer, DDAppCompatAlertDialog.Builder builder) {
        this.outer = outer;
        this.builder = builder;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dex2jar6.mark(dex2jar6.check() ? 1 : 0);
        this.builder.dismiss();
        ConfLogger.info(ConfMemberPanel.TAG, "Cancel end conf.");
    }
}
