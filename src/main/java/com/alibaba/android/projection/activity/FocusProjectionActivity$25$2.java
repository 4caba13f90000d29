/*
 * Negative-button handler of the download warning dialog. It logs the cancel, dismisses the dialog
 * and finishes the activity, so no libraries are loaded and the outer callback is not called here.
 */
package com.alibaba.android.projection.activity;

import android.content.DialogInterface;

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.pnf.dex2jar1;

final class FocusProjectionActivity$25$2 implements DialogInterface.OnClickListener {
    final DDAppCompatAlertDialog.Builder val$loadingBuilder;
    final FocusProjectionActivity$25 outer;

    FocusProjectionActivity$25$2(FocusProjectionActivity$25 focusProjectionActivity$25, DDAppCompatAlertDialog.Builder builder) {
        this.outer = focusProjectionActivity$25;
        this.val$loadingBuilder = builder;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        FocusProjectionActivity.log("focus", FocusProjectionActivity.logTag, "Cancel loading so");
        this.val$loadingBuilder.dismiss();
        this.outer.activity.finish();
    }
}
