/*
 * Shows an incoming multi-party voice call and lets the user answer or decline it. intentFor packs
 * the caller, the callees and a member count into the launch intent, and onCreate reads them back
 * to fill the waiting screen. Answering builds a member list with the caller first, then the
 * remaining callees, and hands it to Navigation.goVoipConf. Both answering and declining finish
 * the activity.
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

import java.util.ArrayList;
import java.util.List;

/**
 * A multi-party voice conference that another user calls this user into: it shows the caller and
 * how many are called; answering runs it as a conference of the conference engine with the caller
 * and the callees, declining closes it.
 */
public class TeleVoipConfRunningActivity extends DingtalkBaseActivity {
    public static final String EXTRA_INCOMING = "incoming";
    public static final String EXTRA_CONF_ID = "conf_id";
    public static final String EXTRA_TOTAL = "total";
    public static final String EXTRA_CALLER = "caller";
    public static final String EXTRA_CALLEES = "callees";

    UserIdentityObject caller;
    ArrayList<UserIdentityObject> callees;

    /**
     * Copies the callees into a new ArrayList, and a null list becomes an empty one. The cast
     * means the caller object must be Parcelable, or the cast throws ClassCastException.
     */
    public static Intent intentFor(Context context, boolean incoming, long confId, int total,
                                   UserIdentityObject caller, List<UserIdentityObject> callees) {
        Intent intent = new Intent(context, TeleVoipConfRunningActivity.class);
        intent.putExtra(EXTRA_INCOMING, incoming);
        intent.putExtra(EXTRA_CONF_ID, confId);
        intent.putExtra(EXTRA_TOTAL, total);
        intent.putExtra(EXTRA_CALLER, (android.os.Parcelable) caller);
        intent.putParcelableArrayListExtra(EXTRA_CALLEES,
                callees != null ? new ArrayList<UserIdentityObject>(callees) : new ArrayList<UserIdentityObject>());
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        caller = getIntent().getParcelableExtra(EXTRA_CALLER);
        callees = getIntent().getParcelableArrayListExtra(EXTRA_CALLEES);
        // Without a caller there is no name to show and no first member for answering, so the
        // activity closes before any layout is set.
        if (caller == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_tele_conf_waiting);
        // The default counts the caller plus every callee, for example 3 callees give 4 and a null
        // list gives 1. It applies only when the intent has no total; intentFor always writes one.
        int total = getIntent().getIntExtra(EXTRA_TOTAL, callees == null ? 1 : callees.size() + 1);
        ((TextView) findViewById(R.id.tele_conf_waiting_name)).setText(caller.nick);
        ((TextView) findViewById(R.id.tele_conf_waiting_tip)).setText(
                getString(R.string.dt_conference_history_conferencetype_voipoto_conftitle_ext) + " (" + total + ")");
        findViewById(R.id.tele_conf_waiting_accept).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long self = unnamed.UserAccountManager.getInstance().getCurrentUid();
                List<UserIdentityObject> members = new ArrayList<>();
                members.add(caller);
                if (callees != null) {
                    for (UserIdentityObject callee : callees) {
                        // Skips null entries, repeats of the caller (already added first) and the
                        // current user. For example, caller 10 with callees 10, 20 and 30, where
                        // 30 is the current user, gives the members 10 and 20.
                        if (callee != null && callee.uid != caller.uid && callee.uid != self) {
                            members.add(callee);
                        }
                    }
                }
                // Finishing right after the hand-off keeps this waiting screen off the back stack.
                Navigation.goVoipConf(TeleVoipConfRunningActivity.this, members, new Bundle());
                finish();
            }
        });
        findViewById(R.id.tele_conf_waiting_reject).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining only finishes the activity here.
                finish();
            }
        });
    }
}
