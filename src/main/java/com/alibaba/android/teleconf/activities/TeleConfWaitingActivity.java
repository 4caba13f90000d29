/*
 * Shows a waiting screen for a caller passed in through the intent, with the caller's nick and a
 * tip chosen by the voice-ding flag. Accepting starts a VoIP call to that caller through
 * Navigation and closes the screen; rejecting only closes it.
 */
package com.alibaba.android.teleconf.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.rimet.R;
import com.alibaba.android.teleconf.operation.Navigation;

/**
 * An incoming one-to-one voice call, or a voice ding, waiting for the user: it shows the caller;
 * answering calls the caller back as a talk of the conference engine, declining closes it.
 */
public class TeleConfWaitingActivity extends DingtalkBaseActivity {
    public static final String EXTRA_CALLER = "caller";
    public static final String EXTRA_USER_TO_USER = "user_to_user";
    public static final String EXTRA_VOID_DING = "void_ding";

    UserIdentityObject caller;

    /**
     * The cast to Parcelable picks putExtra's Parcelable overload, which onCreate reads back with
     * getParcelableExtra. The caller object must therefore be Parcelable at run time, or the cast
     * throws.
     */
    public static Intent intentFor(Context context, UserIdentityObject caller, boolean voidDing, String userToUser) {
        Intent intent = new Intent(context, TeleConfWaitingActivity.class);
        intent.putExtra(EXTRA_CALLER, (android.os.Parcelable) caller);
        intent.putExtra(EXTRA_VOID_DING, voidDing);
        intent.putExtra(EXTRA_USER_TO_USER, userToUser);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        caller = getIntent().getParcelableExtra(EXTRA_CALLER);
        // Without a caller nothing can be shown or called, so the activity closes before inflating
        // its layout. Returning here also keeps the later read of caller.nick from failing.
        if (caller == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_tele_conf_waiting);
        ((TextView) findViewById(R.id.tele_conf_waiting_name)).setText(caller.nick);
        ((TextView) findViewById(R.id.tele_conf_waiting_tip)).setText(getIntent().getBooleanExtra(EXTRA_VOID_DING, false)
                ? R.string.dt_conf_void_ding_tip : R.string.dt_conference_start_btntitle_voip_ext);
        findViewById(R.id.tele_conf_waiting_accept).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish follows the start of the call so the waiting screen does not stay beneath
                // the call.
                Navigation.goVoipCall(TeleConfWaitingActivity.this, new Navigation.VoipCallParams(caller));
                finish();
            }
        });
        findViewById(R.id.tele_conf_waiting_reject).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
