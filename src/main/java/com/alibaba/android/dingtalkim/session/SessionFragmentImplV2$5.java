/*
 * Click listener that only dismisses the captured upgrade dialog. No upgrade is started, and the
 * fragment reference is not used.
 */
package com.alibaba.android.dingtalkim.session;

import android.view.View;

import com.alibaba.android.dingtalkbase.widgets.dialog.DDUpgradeDialog;

final class SessionFragmentImplV2$5 implements View.OnClickListener {
    final /* synthetic */ SessionFragmentImplV2 val$fragment;
    final /* synthetic */ DDUpgradeDialog val$dialog;

    SessionFragmentImplV2$5(SessionFragmentImplV2 sessionFragmentImplV2, DDUpgradeDialog dDUpgradeDialog) {
        this.val$fragment = sessionFragmentImplV2;
        this.val$dialog = dDUpgradeDialog;
    }

    @Override
    public final void onClick(View v) {
        this.val$dialog.dismiss();
    }
}
