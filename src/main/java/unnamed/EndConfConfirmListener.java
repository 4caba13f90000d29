/*
 * Handles the positive button of ConfMemberPanel's end-conference dialog. It dismisses the dialog
 * through the saved builder, logs, and asks the panel's presenter to end the conference.
 */
package unnamed;

import android.content.DialogInterface;

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.pnf.dex2jar6;

final class EndConfConfirmListener implements DialogInterface.OnClickListener {
    final ConfMemberPanel outer;
    final DDAppCompatAlertDialog.Builder builder;

    EndConfConfirmListener(ConfMemberPanel outer, DDAppCompatAlertDialog.Builder builder) {
        this.outer = outer;
        this.builder = builder;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dex2jar6.mark(dex2jar6.check() ? 1 : 0);
        this.builder.dismiss();
        ConfLogger.info(ConfMemberPanel.TAG, "Confirm end conf.");
        // The panel's presenter is null when its constructor returned early, so the end call is
        // then skipped.
        if (this.outer.memberPresenter != null) {
            this.outer.memberPresenter.endConf(true);
        }
    }
}
