/*
 * Dialog button listener that, while the activity is alive, dismisses the dialog. It then sends a
 * local broadcast with actionConfirm carrying the captured intent's extras, if that action is set.
 * When the activity is no longer alive the click does nothing, not even dismissing the dialog.
 */
package com.alibaba.android.dingtalkim.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.dingtalkim.models.DialogParamsObject;
import com.pnf.dex2jar1;

import unnamed.AppUtils;
import android.support.v4.content.LocalBroadcastManager;

final class MsgForwardActivity$27 implements DialogInterface.OnClickListener {
    final MsgForwardActivity activity;
    final Intent val$intent;
    final DialogParamsObject val$params;

    MsgForwardActivity$27(MsgForwardActivity toActivity, DialogParamsObject dialogParamsObject, Intent intent) {
        this.activity = toActivity;
        this.val$params = dialogParamsObject;
        this.val$intent = intent;
    }

    @Override
    public final void onClick(DialogInterface dlg, int id) {
        dex2jar1.check(dex2jar1.isEnabled() ? 1 : 0);
        if (AppUtils.isActivityAlive(this.activity)) {
            dlg.dismiss();
            if (!TextUtils.isEmpty(this.val$params.actionConfirm)) {
                Intent intent = new Intent(this.val$params.actionConfirm);
                // Only extras are copied across; the broadcast's action is actionConfirm, not the
                // captured intent's action.
                intent.putExtras(this.val$intent);
                LocalBroadcastManager.getInstance(this.activity).sendBroadcast(intent);
            }
        }
    }
}
