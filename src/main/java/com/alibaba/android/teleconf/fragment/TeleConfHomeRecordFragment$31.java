/*
 * Dialog button listener that deletes the record it was created with. Confirming runs the
 * fragment's deleteRecord for that record.
 */
package com.alibaba.android.teleconf.fragment;

import android.content.DialogInterface;

import com.alibaba.android.teleconf.data.TeleConfRecordObject;
import com.pnf.dex2jar1;

final class TeleConfHomeRecordFragment$31 implements DialogInterface.OnClickListener {
    final TeleConfRecordObject record;
    final TeleConfHomeRecordFragment fragment;

    TeleConfHomeRecordFragment$31(TeleConfHomeRecordFragment $outer, TeleConfRecordObject teleConfRecordObject) {
        this.fragment = $outer;
        this.record = teleConfRecordObject;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        TeleConfHomeRecordFragment.deleteRecord(this.fragment, this.record);
    }
}
