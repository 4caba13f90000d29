/*
 * Click handler for the introduction link. It records a control-click tracking event and then
 * opens the introduction page in a web view, using the activity as the context.
 */
package com.alibaba.android.projection.activity;

import android.view.View;

import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;
import com.pnf.dex2jar1;

import unnamed.CallbackProxyFactory;

final class FocusProjectionActivity$18 implements View.OnClickListener {
    final FocusProjectionActivity activity;

    FocusProjectionActivity$18(FocusProjectionActivity focusProjectionActivity) {
        this.activity = focusProjectionActivity;
    }

    public final void onClick(View view) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        CallbackProxyFactory.getTracker().ctrlClicked("focus_introduction_link_click");
        WebViewInterface.getInstance().openUrl(this.activity, "https://tms.example/markets/app/focus-h5", null);
    }
}
