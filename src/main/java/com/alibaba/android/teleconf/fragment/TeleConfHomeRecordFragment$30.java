/*
 * Dialog button listener with an empty onClick, so a click runs no fragment code.
 */
package com.alibaba.android.teleconf.fragment;

import android.content.DialogInterface;

final class TeleConfHomeRecordFragment$30 implements DialogInterface.OnClickListener {
    final TeleConfHomeRecordFragment fragment;

    TeleConfHomeRecordFragment$30(TeleConfHomeRecordFragment $outer) {
        this.fragment = $outer;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
    }
}
