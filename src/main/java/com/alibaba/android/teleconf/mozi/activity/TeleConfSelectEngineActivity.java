package com.alibaba.android.teleconf.mozi.activity;

import android.content.DialogInterface;
import android.os.Bundle;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.mozisdk.conf.ConfType;
import com.alibaba.android.teleconf.operation.Navigation;

import java.util.ArrayList;

import unnamed.ConfEntryNavigator;
import unnamed.EngineSelectDialog;

/**
 * Lets the user pick the engine of a video call to the chosen users ("choose_user_identities"), when
 * the back end leaves the choice to the user (the engine query's callback): the new engine's call or
 * the earlier engine's video conference. The other extras go on to the call.
 */
public class TeleConfSelectEngineActivity extends DingtalkBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ArrayList<UserIdentityObject> users = getIntent().getParcelableArrayListExtra("choose_user_identities");
        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            extras.remove("choose_user_identities");
        }
        android.app.Dialog dialog = EngineSelectDialog.createSelectEngineDialog(this, ConfType.VideoConf,
                new EngineSelectDialog.EngineSelectCallback() {
                    @Override
                    public void onEngineSelected(boolean newEngine) {
                        if (newEngine) {
                            ConfEntryNavigator.startVideoCallTo(TeleConfSelectEngineActivity.this, users, extras);
                        } else {
                            Navigation.startDefaultVideoConf(TeleConfSelectEngineActivity.this, users, extras);
                        }
                        finish();
                    }
                });
        if (dialog == null) {
            finish();
            return;
        }
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                finish();
            }
        });
        dialog.show();
    }
}
