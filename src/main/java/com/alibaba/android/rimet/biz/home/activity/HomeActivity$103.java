/*
 * Dialog button handler that dismisses its builder's dialog when one was given, then opens a fixed
 * web page in the app's web view.
 */
package com.alibaba.android.rimet.biz.home.activity;

import android.content.DialogInterface;

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;
import com.pnf.dex2jar1;

final class HomeActivity$103 implements DialogInterface.OnClickListener {
    final HomeActivity activity;
    final DDAppCompatAlertDialog.Builder builder;

    HomeActivity$103(HomeActivity activity, DDAppCompatAlertDialog.Builder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dex2jar1.setFlag(dex2jar1.isActive() ? 1 : 0);
        // A null builder is allowed, and the page still opens.
        if(this.builder != null) {
            this.builder.dismiss();
        }

        // The null third argument passes no extra options, and the page opens whichever button
        // this handler is attached to.
        WebViewInterface.getInstance().openUrl(this.activity, "https://tms.vendor.example/markets/vendor/sharebeacon?showmenu=false", null);
    }
}
