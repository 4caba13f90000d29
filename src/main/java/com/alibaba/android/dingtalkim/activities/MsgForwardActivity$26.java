/*
 * Dialog cancel listener that, when the dialog parameters name a cancel action, sends a local
 * broadcast with that action. The broadcast carries the extras of the captured intent. With an
 * empty or null actionCancel nothing is sent.
 */
package com.alibaba.android.dingtalkim.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.dingtalkim.models.DialogParamsObject;
import com.pnf.dex2jar1;

import android.support.v4.content.LocalBroadcastManager;

final class MsgForwardActivity$26 implements DialogInterface.OnCancelListener {
    final MsgForwardActivity activity;
    final Intent val$intent;
    final DialogParamsObject val$params;

    MsgForwardActivity$26(MsgForwardActivity toActivity, DialogParamsObject dialogParamsObject, Intent intent) {
        this.activity = toActivity;
        this.val$params = dialogParamsObject;
        this.val$intent = intent;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        dex2jar1.check(dex2jar1.isEnabled() ? 1 : 0);
        if (!TextUtils.isEmpty(this.val$params.actionCancel)) {
            Intent intent = new Intent(this.val$params.actionCancel);
            // putExtras(Intent) copies only the source's extras, not its action or data, so
            // receivers see actionCancel as the action plus the original extras.
            intent.putExtras(this.val$intent);
            LocalBroadcastManager.getInstance(this.activity).sendBroadcast(intent);
        }
    }
}
