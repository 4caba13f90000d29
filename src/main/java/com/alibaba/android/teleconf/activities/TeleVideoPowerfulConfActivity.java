/*
 * onCreate chooses the path by whether EXTRA_INVITE is present. When called, it initializes the
 * presenter from the invitation, fetches the caller's and host's profiles, posts $11, schedules
 * $16 after 60 s and asks for the camera before $7. When calling, it copies the members and
 * creates the conference with this user first. confState is set by these steps and by the
 * presenter's callbacks, and it drives refreshUi (caller name, accept button) and updateConfUi
 * (which controls are enabled). The ring timer is cancelled on join, end and destroy, and a single
 * pendingPermission slot links withCameraPermission to onRequestPermissionsResult.
 */
package com.alibaba.android.teleconf.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.teleconf.data.TeleVideoUserWindowObject;
import com.alibaba.android.teleconf.data.VideoConfInviteObject;
import com.alibaba.android.teleconf.presenters.conf.ConfContract;
import com.alibaba.android.teleconf.presenters.manger.VideoConfContract;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.ScheduledFuture;

import unnamed.UserAccountManager;
import unnamed.ConfLogger;
import unnamed.MainHandler;
import unnamed.R;
import unnamed.SettingsNavigator;
import unnamed.TimerHelper;
import unnamed.VideoConfPresenter;

/**
 * The running video call or conference of the earlier engine. Started with an invitation
 * (EXTRA_INVITE) it rings until the user answers or hangs up; started with members (EXTRA_MEMBERS)
 * it creates the conference and calls them.
 */
public class TeleVideoPowerfulConfActivity extends DingtalkBaseActivity implements VideoConfContract.ConfView {
    /**
     * Tag used when logging the caller.
     */
    static final String TAG = "TeleVideoPowerfulConf";
    public static final String EXTRA_INVITE = "video_conf_invite";
    public static final String EXTRA_MEMBERS = "video_conf_members";
    public static final String EXTRA_CONVERSATION_ID = "conversation_id";
    /**
     * Passed to the presenter's init as the member count on both paths.
     */
    static final int MAX_MEMBERS = 9;
    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_CAMERA = 31;

    VideoConfContract.Presenter presenter;
    /**
     * STATE_CALLED while ringing, STATE_CALLING or STATE_JOINING while connecting, STATE_RUNNING
     * after the join and STATE_ENDED on the way out.
     */
    ConfContract.ConfState confState;
    /**
     * The invitation from the intent; null selects the calling path.
     */
    VideoConfInviteObject confInfo;
    /**
     * Members from EXTRA_MEMBERS on the calling path.
     */
    final List<UserIdentityObject> userList = new ArrayList<>();
    UserIdentityObject selfIdentity;
    /**
     * refreshUi prefers this profile's nick over the invitation's callerNick.
     */
    UserIdentityObject callerIdentity;
    /**
     * Window 0, which holds this user because startVideoConf puts this user first.
     */
    TeleVideoUserWindowObject selfWindow;
    ViewGroup rootView;
    View guideView;
    View localWindow;
    View voiceController;
    private TextView statusView;
    /**
     * True from onCreate until onDestroy; isActive also checks whether the activity is finishing.
     */
    private boolean active;
    /**
     * Only written, by onConfReadyTimeout.
     */
    private boolean confReady;
    /**
     * The 60 s ring limit; onConfJoined and endConf cancel and clear it, and onDestroy cancels it.
     */
    private ScheduledFuture callTimeout;
    /**
     * Holds one callback at a time; a second request before the result arrives replaces the first.
     */
    private SettingsNavigator.PermissionCallback pendingPermission;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tele_video_powerful_conf);
        rootView = (ViewGroup) findViewById(R.id.video_conf_root);
        guideView = findViewById(R.id.video_conf_guide);
        localWindow = findViewById(R.id.video_conf_local_window);
        voiceController = findViewById(R.id.video_conf_voice_controller);
        statusView = (TextView) findViewById(R.id.video_conf_status);
        guideView.setOnClickListener(new TeleVideoPowerfulConfActivity$2(this));
        findViewById(R.id.video_conf_hangup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onHangUpClicked();
            }
        });
        findViewById(R.id.video_conf_accept).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                withCameraPermission(new TeleVideoPowerfulConfActivity$9(TeleVideoPowerfulConfActivity.this));
            }
        });
        voiceController.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    presenter.toggleMic();
                    v.setSelected(presenter.isMicMuted());
                }
            }
        });
        // Needed by startVideoConf to place this user first.
        selfIdentity = UserIdentityObject.getUserIdentityObject(UserAccountManager.getInstance().getCurrentUser());
        // Created before the intent is read, because both paths call into it.
        presenter = new VideoConfPresenter(this);
        Intent intent = getIntent();
        confInfo = (VideoConfInviteObject) intent.getSerializableExtra(EXTRA_INVITE);
        // Set before either path, so isActive is true for callbacks that fire during onCreate.
        active = true;
        if (confInfo != null) {
            // An invitation: this side was called.
            confState = ConfContract.ConfState.STATE_CALLED;
            // The call type and business type come from the invitation.
            presenter.init(MAX_MEMBERS, confInfo.calltype, confInfo.bizType, confInfo, intent.getStringExtra(EXTRA_CONVERSATION_ID));
            fetchUsers(new TeleVideoPowerfulConfActivity$3(this));
            // Posted to the main handler, so $11 runs only after onCreate has returned.
            MainHandler.getInstance().post(new TeleVideoPowerfulConfActivity$11(this));
            // 60000 ms is 60 s; $16 runs if nothing cancels the timer first.
            callTimeout = TimerHelper.getInstance().schedule(new TeleVideoPowerfulConfActivity$16(this), 60000L);
            // If the camera is already granted, $7 runs right away with true; otherwise it runs
            // once the user answers.
            withCameraPermission(new TeleVideoPowerfulConfActivity$7(this));
        } else {
            confState = ConfContract.ConfState.STATE_CALLING;
            // A missing list leaves userList empty, so the conference starts with this user alone.
            ArrayList<UserIdentityObject> members = intent.getParcelableArrayListExtra(EXTRA_MEMBERS);
            if (members != null) {
                userList.addAll(members);
            }
            startVideoConf();
        }
        // Runs on both paths so that the status and the accept button match the initial state.
        refreshUi();
    }

    /** The profiles of the invitation's caller and host, handed to the callback. */
    private void fetchUsers(unnamed.AsyncCallback callback) {
        // The host is requested only when it differs from the caller: caller 7 and host 7 gives
        // [7], and caller 7 and host 9 gives [7, 9].
        List<Long> uids = new ArrayList<>();
        uids.add(confInfo.callerId);
        if (confInfo.hostId != confInfo.callerId) {
            uids.add(confInfo.hostId);
        }
        ContactInterface.getInstance().fetchUserProfiles(uids, callback);
    }

    /** Creates the conference with the chosen members, this user first. */
    void startVideoConf() {
        // Call type 1, business type 0 and no invitation.
        presenter.init(MAX_MEMBERS, 1, 0, null, getIntent().getStringExtra(EXTRA_CONVERSATION_ID));
        List<UserIdentityObject> members = new ArrayList<>(userList);
        // remove uses equals and does nothing when this user is absent; for example, [A, self, B]
        // becomes [self, A, B] and [A] becomes [self, A].
        if (selfIdentity != null) {
            members.remove(selfIdentity);
            members.add(0, selfIdentity);
        }
        presenter.initDefaultMembers(members);
        // Read after initDefaultMembers, so window 0 is this user.
        selfWindow = presenter.getWindow(0);
        // Runs before updateConfUi, which enables the controls because confState is not
        // STATE_CALLED.
        presenter.createConference();
        updateConfUi();
    }

    /**
     * Moves to STATE_JOINING and hides the accept button through refreshUi.
     */
    void prepareJoin() {
        confState = ConfContract.ConfState.STATE_JOINING;
        refreshUi();
    }

    static void startLocalVideo(TeleVideoPowerfulConfActivity activity) {
        activity.startLocalPreview();
    }

    void startLocalPreview() {
        if (presenter != null) {
            presenter.startPreviewIfNeeded();
        }
    }

    void joinConf() {
        if (presenter != null) {
            presenter.joinConference(false, false);
        }
    }

    /**
     * Only logs the uid.
     */
    static void initCaller(TeleVideoPowerfulConfActivity activity, long callerUid) {
        ConfLogger.info(TAG, "Caller " + callerUid);
    }

    static void refreshUsers(TeleVideoPowerfulConfActivity activity) {
        // Posts to the main handler; $5 runs later.
        MainHandler.getInstance().post(new TeleVideoPowerfulConfActivity$5(activity));
    }

    static void refreshUsers2(TeleVideoPowerfulConfActivity activity) {
        activity.refreshUi();
    }

    /**
     * Stores the flag exactly as given.
     */
    static void onConfReadyTimeout(TeleVideoPowerfulConfActivity activity, boolean timeout) {
        activity.confReady = timeout;
    }

    void onConfReady() {
        updateConfUi();
    }

    /**
     * False once onDestroy has run or finish has been called.
     */
    boolean isActive() {
        return active && !isFinishing();
    }

    /** Shows the state: who calls, and the controls that fit it. */
    void refreshUi() {
        // Calls made before onCreate finds the status view do nothing.
        if (statusView == null) {
            return;
        }
        // The fetched caller profile comes first, then the invitation's callerNick, then an empty
        // string.
        String who = callerIdentity != null ? callerIdentity.nick : (confInfo != null ? confInfo.callerNick : null);
        statusView.setText(who != null ? who : "");
        // The accept button is visible only while ringing.
        findViewById(R.id.video_conf_accept).setVisibility(confState == ConfContract.ConfState.STATE_CALLED ? View.VISIBLE : View.GONE);
    }

    /**
     * Controls are disabled only in STATE_CALLED, so they are enabled while calling, joining,
     * running and ended.
     */
    void updateConfUi() {
        boolean running = confState != ConfContract.ConfState.STATE_CALLED;
        voiceController.setEnabled(running);
        localWindow.setEnabled(running);
    }

    /**
     * While ringing, hanging up refuses at once without asking. In any other state, a confirm
     * dialog appears and $18/$19 receive the builder.
     */
    private void onHangUpClicked() {
        if (confState == ConfContract.ConfState.STATE_CALLED) {
            // Refusing tells the server and ends the presenter's conference.
            presenter.stopRing();
            presenter.refuseConference(true);
            confState = ConfContract.ConfState.STATE_ENDED;
            finish();
            return;
        }
        DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(this);
        builder.setMessage(R.string.dt_conf_mozi_confirm_to_end_conf);
        builder.setPositiveButton(R.string.dt_common_ok, new TeleVideoPowerfulConfActivity$18(this, builder));
        builder.setNegativeButton(R.string.dt_common_cancel, new TeleVideoPowerfulConfActivity$19(this, builder));
        builder.show();
    }

    /** Leaves the conference and closes the screen. */
    void endConf() {
        // Cancelled so the ring timer cannot fire after leaving; cancel(false) does not interrupt
        // a task that has already started.
        confState = ConfContract.ConfState.STATE_ENDED;
        if (callTimeout != null) {
            callTimeout.cancel(false);
            callTimeout = null;
        }
        if (presenter != null) {
            presenter.stopRing();
            presenter.endConference(false);
        }
        finish();
    }

    /**
     * When the camera is already granted, the callback runs synchronously with true and nothing is
     * stored.
     */
    private void withCameraPermission(SettingsNavigator.PermissionCallback callback) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            callback.onResult(true);
            return;
        }
        pendingPermission = callback;
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
    }

    /**
     * The slot is cleared before the callback runs, so the callback can request again; an empty
     * grant array, as on a cancelled request, counts as refused.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA && pendingPermission != null) {
            SettingsNavigator.PermissionCallback callback = pendingPermission;
            pendingPermission = null;
            callback.onResult(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
        }
    }

    /**
     * The presenter resumes after the base class and pauses before it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    protected void onPause() {
        if (presenter != null) {
            presenter.onPause();
        }
        super.onPause();
    }

    /**
     * active is cleared first so that isActive is false during teardown; the timer is cancelled,
     * but the field is not cleared here.
     */
    @Override
    protected void onDestroy() {
        active = false;
        if (callTimeout != null) {
            callTimeout.cancel(false);
        }
        if (presenter != null) {
            presenter.destroy();
        }
        super.onDestroy();
    }

    // VideoConfContract.ConfView

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void setPresenter(VideoConfContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The presenter reports the start, which switches to the calling state.
     */
    @Override
    public void onConfStarting() {
        confState = ConfContract.ConfState.STATE_CALLING;
        refreshUi();
    }

    /**
     * Joining ends ringing, so the timer is cancelled and both the status and the controls are
     * refreshed.
     */
    @Override
    public void onConfJoined(String conferenceId) {
        confState = ConfContract.ConfState.STATE_RUNNING;
        if (callTimeout != null) {
            callTimeout.cancel(false);
            callTimeout = null;
        }
        refreshUi();
        updateConfUi();
    }

    /**
     * The message, when present, shows as a toast before finish.
     */
    @Override
    public void onConfEnded(String message, boolean byOther) {
        if (message != null) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
        confState = ConfContract.ConfState.STATE_ENDED;
        finish();
    }

    @Override
    public void onConfEvent(ConfContract.ConfAction action, int index, Object extra) {
        refreshUi();
    }

    @Override
    public void onConfResult(ConfContract.ConfAction action, int position) {
        refreshUi();
    }

    @Override
    public void onConfResult(ConfContract.ConfAction action, boolean result) {
        refreshUi();
    }

    @Override
    public void onCallTimeout(List<Integer> positions) {
        refreshUi();
    }

    /**
     * One dialog for every code; joining tells $20 whether the failure was a join, and $21
     * receives the builder.
     */
    @Override
    public void onError(int code) {
        // A failed join or publish may be retried; declining ends the conference.
        DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(this);
        builder.setMessage(R.string.dt_conference_voip_conf_ending_tip);
        boolean joining = code == VideoConfContract.VideoConfError.ERR_JoinFail.value();
        builder.setPositiveButton(R.string.dt_common_ok, new TeleVideoPowerfulConfActivity$20(this, builder, joining));
        builder.setNegativeButton(R.string.dt_common_cancel, new TeleVideoPowerfulConfActivity$21(this, builder));
        builder.show();
    }

    @Override
    public void onPublished() {
        refreshUi();
    }

    @Override
    public void onSubscribed(TeleVideoUserWindowObject window, int position) {
        refreshUi();
    }

    @Override
    public void refreshWindow(TeleVideoUserWindowObject window, int position) {
        refreshUi();
    }

    @Override
    public void showToast(String code, String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onHeadsetPlugged() {
    }

    @Override
    public void onHeadsetUnplugged(boolean apiRoute) {
    }

    @Override
    public void onNetworkChanged(boolean connected) {
        // Losing the network is told at once; the engine keeps the conference and reconnects.
        if (!connected && isActive()) {
            com.alibaba.android.teleconf.operation.Navigation.showNetworkError(this);
        }
    }

    @Override
    public void onPhoneStateChanged(boolean inCall) {
    }

    /** Opens the screen for an invitation that this user received. */
    public static Intent intentFor(Context context, VideoConfInviteObject invite, Bundle extra) {
        // The invitation goes in first; putExtras then adds the bundle, and a bundle key equal to
        // EXTRA_INVITE would replace it.
        Intent intent = new Intent(context, TeleVideoPowerfulConfActivity.class);
        intent.putExtra(EXTRA_INVITE, invite);
        if (extra != null) {
            intent.putExtras(extra);
        }
        return intent;
    }
}
