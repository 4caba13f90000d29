/*
 * Click listener on the upgrade dialog that closes the dialog and then starts the upgrade from the
 * fragment's activity, using the fragment's entryData and false.
 */
package com.alibaba.android.dingtalkim.session;

import android.view.View;

import com.alibaba.android.dingtalkbase.widgets.dialog.DDUpgradeDialog;
import com.pnf.dex2jar1;

import unnamed.UpgradeHelper;

final class SessionFragmentImplV2$7 implements View.OnClickListener {
    final /* synthetic */ SessionFragmentImplV2 val$fragment;
    final /* synthetic */ DDUpgradeDialog val$dialog;

    SessionFragmentImplV2$7(SessionFragmentImplV2 sessionFragmentImplV2, DDUpgradeDialog dDUpgradeDialog) {
        this.val$fragment = sessionFragmentImplV2;
        this.val$dialog = dDUpgradeDialog;
    }

    @Override
    public final void onClick(View v) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // The dialog is dismissed before startUpgrade runs, so it is closed even if the upgrade
        // call throws.
        this.val$dialog.dismiss();
        UpgradeHelper.startUpgrade(this.val$fragment.getActivity(), this.val$fragment.entryData, false);
    }
}
