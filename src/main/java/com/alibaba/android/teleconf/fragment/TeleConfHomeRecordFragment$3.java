/*
 * On click, dials the fragment's pending number through callByNumber.
 */
package com.alibaba.android.teleconf.fragment;

import android.view.View;

import com.pnf.dex2jar1;

final class TeleConfHomeRecordFragment$3 implements View.OnClickListener {
    final TeleConfHomeRecordFragment fragment;

    TeleConfHomeRecordFragment$3(TeleConfHomeRecordFragment $outer) {
        this.fragment = $outer;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        TeleConfHomeRecordFragment.callByNumber(this.fragment, this.fragment.pendingNumber);
    }
}
