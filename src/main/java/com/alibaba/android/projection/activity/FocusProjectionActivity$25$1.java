/*
 * Positive-button handler of the download warning dialog. It logs the confirmation, dismisses the
 * dialog through the builder that created it, then starts loading the native libraries with the
 * outer callback.
 */
package com.alibaba.android.projection.activity;

import android.content.DialogInterface;

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.pnf.dex2jar1;

final class FocusProjectionActivity$25$1 implements DialogInterface.OnClickListener {
    final DDAppCompatAlertDialog.Builder val$loadingBuilder;
    final FocusProjectionActivity$25 outer;

    FocusProjectionActivity$25$1(FocusProjectionActivity$25 focusProjectionActivity$25, DDAppCompatAlertDialog.Builder builder) {
        this.outer = focusProjectionActivity$25;
        this.val$loadingBuilder = builder;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        FocusProjectionActivity.log("focus", FocusProjectionActivity.logTag, "Confirm loading so");
        // The dialog is dismissed before loading starts.
        this.val$loadingBuilder.dismiss();
        FocusProjectionActivity.loadSo(this.outer.activity, this.outer.callback);
    }
}
