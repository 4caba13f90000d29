/*
 * Shows a confirmation dialog for a conference that this user already attends on another device.
 * Confirming passes the parcelled action to the conference entry navigator to join. Cancelling
 * closes the dialog, and a dismiss listener built on this activity is attached to it.
 */
package com.alibaba.android.teleconf.mozi.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;

import unnamed.ConfEntryNavigator;
import unnamed.FinishOnDismissListener;
import unnamed.R;

/** Asks whether to join here a conference that this user already attends on another device. */
public class TeleConfMultiClientCheckActivity extends DingtalkBaseActivity {

    /**
     * Packs the action under the "conf-action" extra, which onCreate reads back.
     */
    public static void start(Context context, TeleConfIntentAction action) {
        Intent intent = new Intent(context, TeleConfMultiClientCheckActivity.class);
        intent.putExtra("conf-action", action);
        // Starting from a context that is not an activity, such as a service or the application,
        // needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read back from the extra that start wrote; it is passed on as read.
        final TeleConfIntentAction action = getIntent().getParcelableExtra("conf-action");
        new AlertDialog.Builder(this)
            .setMessage(R.string.dt_conf_mozi_joined_on_other_device)
            .setPositiveButton(R.string.dt_common_confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Confirming joins with the same action on this device.
                    ConfEntryNavigator.getInstance().joinConf(TeleConfMultiClientCheckActivity.this, action);
                }
            })
            .setNegativeButton(R.string.dt_common_cancel, null)
            .setOnDismissListener(new FinishOnDismissListener(this))
            .show();
    }
}
