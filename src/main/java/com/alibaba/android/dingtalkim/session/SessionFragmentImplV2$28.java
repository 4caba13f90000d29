/*
 * Click listener that starts the upgrade flow from the fragment's activity, passing the fragment's
 * entryData and false.
 */
package com.alibaba.android.dingtalkim.session;

import android.view.View;

import com.pnf.dex2jar1;

import unnamed.UpgradeHelper;

final class SessionFragmentImplV2$28 implements View.OnClickListener {
    final /* synthetic */ SessionFragmentImplV2 val$fragment;

    SessionFragmentImplV2$28(SessionFragmentImplV2 sessionFragmentImplV2) {
        this.val$fragment = sessionFragmentImplV2;
    }

    @Override
    public final void onClick(View view) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // entryData is read when the click happens, so the value current at tap time is used.
        UpgradeHelper.startUpgrade(this.val$fragment.getActivity(), this.val$fragment.entryData, false);
    }
}
