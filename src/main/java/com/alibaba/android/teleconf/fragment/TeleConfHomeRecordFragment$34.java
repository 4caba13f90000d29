/*
 * Dialog button listener that passes its record and saving flag to the fragment's delete listener.
 * Both values are captured when the listener is created.
 */
package com.alibaba.android.teleconf.fragment;

import android.content.DialogInterface;

import com.alibaba.android.teleconf.data.TeleConfRecordObject;
import com.pnf.dex2jar1;

final class TeleConfHomeRecordFragment$34 implements DialogInterface.OnClickListener {
    final boolean val$isSavingApmtRecord;
    final TeleConfRecordObject val$record;
    final TeleConfHomeRecordFragment fragment;

    TeleConfHomeRecordFragment$34(TeleConfHomeRecordFragment $outer, boolean isSavingApmtRecord, TeleConfRecordObject teleConfRecordObject) {
        this.fragment = $outer;
        this.val$isSavingApmtRecord = isSavingApmtRecord;
        this.val$record = teleConfRecordObject;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // With no listener set, the click does nothing.
        if (this.fragment.deleteListener != null) {
            this.fragment.deleteListener.onDelete(this.val$isSavingApmtRecord, this.val$record);
        }
    }
}
