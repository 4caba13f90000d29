/*
 * Records a click and opens the health keeper's page for the conference in progress.
 */
package com.alibaba.android.teleconf.fragment;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.teleconf.operation.health.ConfRecordHealthKeeper;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;
import com.alibaba.dingtalk.telebase.TelConfInterface;
import com.pnf.dex2jar1;

import unnamed.CallbackProxyFactory;

final class TeleConfHomeRecordFragment$28 implements View.OnClickListener {
    final TeleConfHomeRecordFragment fragment;

    TeleConfHomeRecordFragment$28(TeleConfHomeRecordFragment $outer) {
        this.fragment = $outer;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        CallbackProxyFactory.getInstance().ctrlClicked("phone_conf_records_show_helper");
        ConfRecordHealthKeeper healthKeeper = this.fragment.getHealthKeeper();
        String confId = TelConfInterface.getInstance().getCurrentConfId();
        // With no current conference id, the click is still recorded but no page opens.
        if (!TextUtils.isEmpty(confId)) {
            WebViewInterface.getInstance().openUrl(this.fragment.getActivity(), healthKeeper.url, confId);
        }
    }
}
