/*
 * onCreate connects the layout's controls to listener classes, creates a VideoConfPresenter with
 * this activity as its view, requests the current user's profile and then looks the conference up
 * through VideoConfMgrIService. Back-end answers arrive through bridge, which turns an
 * AsyncCallback into the numbered request callbacks. Before the join, updateVideoView seeds the
 * presenter with userList and asks the device for its screen properties. The update methods then
 * record the main-screen uid, the projection target and the layout mode. MemberAdapter keeps no
 * list of its own and reads the presenter's windows on every call, so a presenter event only needs
 * notifyDataSetChanged; while inviteObject is null, every device request is skipped.
 */
package com.alibaba.android.teleconf.activities;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.dingtalkbase.widgets.dialog.DDBigTextDialog;
import com.alibaba.android.dingtalkbase.widgets.dialog.DDUpgradeDialog;
import com.alibaba.android.rimet.R;
import com.alibaba.android.teleconf.data.TeleVideoMemberObject;
import com.alibaba.android.teleconf.data.TeleVideoUserWindowObject;
import com.alibaba.android.teleconf.data.VideoConfInviteObject;
import com.alibaba.android.teleconf.presenters.conf.ConfContract;
import com.alibaba.android.teleconf.presenters.manger.VideoConfContract;
import com.alibaba.android.teleconf.sdk.idl.model.VideoDeviceControlModel;
import com.alibaba.android.teleconf.sdk.idl.service.VideoConfMgrIService;
import com.alibaba.android.teleconf.sdk.idl.service.VideoDeviceIService;
import com.alibaba.android.teleconf.widget.ModeControlDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.UserAccountManager;
import unnamed.ConfMemberPanel;
import unnamed.ConferenceCallbacks;
import unnamed.AsyncCallback;
import unnamed.Logger4;
import unnamed.PreferenceStore;
import unnamed.ServiceLocator;
import unnamed.VideoConfPresenter;

/**
 * Controls a video conference that a meeting-room device hosts (business type 1) from the phone:
 * its members (put one on the device's main screen, mute, call again, remove), the layout mode of
 * the device's screen, projecting this phone's screen to the device, and ending the conference.
 * The phone itself joins without video.
 */
public class TeleVideoControllerConfActivity extends DingtalkBaseActivity implements VideoConfContract.ConfView,
        VideoConfContract.ActionView {
    static final String TAG = "TeleVideoControllerConf";
    /**
     * Intent key whose string value onCreate stores in conferenceId.
     */
    public static final String EXTRA_CONFERENCE_ID = "conference_id";
    /** The layout modes of the device's screen. */
    static final String MODE_NORMAL = "normal";
    static final String MODE_ALL = "all";

    /**
     * Set in onCreate to a VideoConfPresenter built with this activity as its view; setPresenter
     * may replace it, and onDestroy destroys it.
     */
    VideoConfContract.Presenter confController;
    /**
     * The grid's adapter; because it reads members from the presenter on demand, a refresh only
     * needs notifyDataSetChanged.
     */
    MemberAdapter memberAdapter;
    ModeControlView modeControlView;
    View videoSwitchGuide;
    VideoConfInviteObject inviteObject;
    String conferenceId;
    /**
     * Users handed to the presenter before the join; initUserList appends the host here.
     */
    List<UserIdentityObject> userList = new ArrayList<>();
    /**
     * Compared by uid with the host and with each member; while null, the host is added and every
     * member is offered "remove".
     */
    UserIdentityObject selfIdentity;
    /**
     * Set once onConfJoined runs; from then on updateVideoView stops re-seeding the presenter's
     * members.
     */
    boolean joinedFlag;
    /**
     * Recomputed in each updateVideoView; the member list button passes it to the panel as the
     * mute permission.
     */
    boolean isHost;
    /** At least this many members; the conference's own count limit may raise it. */
    int maxCount = 16;
    /** The uid of the device's screen that layout commands go to. */
    long screenTargetId;
    /**
     * MemberAdapter marks the tile whose user uid equals this value; at its default of 0, only a
     * user with uid 0 would be marked.
     */
    long mainScreenUid;
    /**
     * The last mode passed to updateViewFrameworkMode; starts as MODE_NORMAL.
     */
    String frameworkMode = MODE_NORMAL;
    private TextView statusView;
    ConfMemberPanel memberPanel;
    private View memberPanelLayout;
    private View loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tele_video_controller_conf);
        statusView = (TextView) findViewById(R.id.conf_controller_status);
        loadingView = findViewById(R.id.conf_controller_loading);
        videoSwitchGuide = findViewById(R.id.conf_controller_switch_guide);
        // Wraps the guide view so that its click listener can be set through getModeGuide.
        modeControlView = new ModeControlView(findViewById(R.id.conf_controller_mode_guide));
        GridView grid = (GridView) findViewById(R.id.conf_controller_members);
        memberAdapter = new MemberAdapter(this);
        grid.setAdapter(memberAdapter);
        grid.setOnItemClickListener(new TeleVideoControllerConfActivity$11(this));
        statusView.setOnClickListener(new TeleVideoControllerConfActivity$13(this));
        modeControlView.getModeGuide().setOnClickListener(new TeleVideoControllerConfActivity$14(this));
        // Each tap builds a new ModeControlDialog; both listeners receive the dialog as well as
        // the activity.
        findViewById(R.id.conf_controller_mode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ModeControlDialog dialog = new ModeControlDialog(TeleVideoControllerConfActivity.this);
                dialog.setListeners(new TeleVideoControllerConfActivity$2(TeleVideoControllerConfActivity.this, dialog),
                        new TeleVideoControllerConfActivity$3(TeleVideoControllerConfActivity.this, dialog));
                dialog.show();
            }
        });
        findViewById(R.id.conf_controller_projection).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startProjection();
            }
        });
        memberPanelLayout = findViewById(R.id.conf_controller_member_panel);
        memberPanel = new ConfMemberPanel(this, memberPanelLayout);
        findViewById(R.id.conf_controller_member_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isHost is set again on each updateVideoView, so the permission is read at the
                // moment the panel opens.
                memberPanel.setMutePermitted(isHost);
                // The refresh range runs from 0 to the item count, but never below 1: an empty
                // panel refreshes (0, 1), and five members refresh (0, 5).
                memberPanel.onMemberChanged(ConfContract.ConfAction.ACTION_STATE_CHANGE, 0, Math.max(1, memberPanel.memberAdapter.getItemCount()));
                memberPanelLayout.setVisibility(View.VISIBLE);
            }
        });
        findViewById(R.id.conf_controller_end).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                endMemberConf(TeleVideoControllerConfActivity.this);
            }
        });
        // A missing extra leaves conferenceId null.
        conferenceId = getIntent().getStringExtra(EXTRA_CONFERENCE_ID);
        confController = new VideoConfPresenter(this);
        // Only the current uid is requested; $17 receives the profile.
        ContactInterface.getInstance().fetchUserProfiles(
                Collections.singletonList(UserAccountManager.getInstance().getCurrentUid()), new TeleVideoControllerConfActivity$17(this));
        // Runs last, so every view and listener that the answer's callbacks use is already set.
        loadConference();
    }

    /** Looks the conference up among the running ones; $15 starts it or leaves. */
    void loadConference() {
        // Without a registered service, no request is made and no callback runs.
        VideoConfMgrIService service = ServiceLocator.get(VideoConfMgrIService.class);
        if (service != null) {
            service.listOnGoingConferences(bridge(new TeleVideoControllerConfActivity$15(this)));
        }
    }

    /** A back-end answer handed to a conference request callback. */
    static <T> AsyncCallback<T> bridge(final ConferenceCallbacks.RequestCallback callback) {
        // Data goes to onSuccess, and an error code and reason go to onFailure with null as the
        // third argument; progress reports are dropped.
        return new AsyncCallback<T>() {
            @Override
            public void onDataReceived(T data) {
                callback.onSuccess(data);
            }

            @Override
            public void onException(String code, String reason) {
                callback.onFailure(code, reason, null);
            }

            @Override
            public void onProgress(T data, int progress) {
            }
        };
    }

    /**
     * May return null; every caller checks for this before use.
     */
    private static VideoDeviceIService deviceService() {
        return ServiceLocator.get(VideoDeviceIService.class);
    }

    /** The conference's members besides this user: its host, the room device. */
    void initUserList() {
        // The host is added only when the invitation is known, has a positive hostId and the host
        // is not this user. For example, hostId 42 with self uid 42 is skipped, while a null
        // selfIdentity counts as "not this user" and adds the host.
        if (inviteObject != null && inviteObject.hostId > 0 && (selfIdentity == null || selfIdentity.uid != inviteObject.hostId)) {
            UserIdentityObject host = new UserIdentityObject();
            host.uid = inviteObject.hostId;
            host.nick = inviteObject.hostNick;
            // contains compares with equals, and host is a new object on each call, so a second
            // add is blocked only if UserIdentityObject's equals compares field values.
            if (!userList.contains(host)) {
                userList.add(host);
            }
        }
    }

    @Override
    public void showLoadingDialog() {
        loadingView.setVisibility(View.VISIBLE);
    }

    /** Shows the conference and asks the device which member and layout its screens show. */
    void updateVideoView() {
        // Hides the loading view that showLoadingDialog made visible.
        loadingView.setVisibility(View.GONE);
        // A null invitation makes isHost false.
        isHost = inviteObject != null && inviteObject.hostId == UserAccountManager.getInstance().getCurrentUid();
        statusView.setText(inviteObject != null && inviteObject.title != null ? inviteObject.title : getString(R.string.dt_conf_controller_title));
        // Only before the join: each user starts as callable again, with the microphone on and in
        // the user state that status 1 maps to.
        if (!joinedFlag) {
            initUserList();
            memberAdapter.setMembers(userList, true, false, 1);
            memberAdapter.notifyDataSetChanged();
        }
        VideoDeviceIService service = deviceService();
        if (service != null && inviteObject != null) {
            // $9 receives the device's answer.
            service.getVideoDevicePropertyForNative(inviteObject.conferenceId, bridge(new TeleVideoControllerConfActivity$9(this)));
        }
    }

    /** Joins with the microphone off when the conference asks for it. */
    void applyMicState(boolean muted) {
        // toggleMic flips the state, so it runs only when the state differs; for example,
        // muted=true with the microphone on toggles once, and muted=true with it already off does
        // nothing.
        if (confController != null && confController.isMicMuted() != muted) {
            confController.toggleMic();
        }
    }

    /**
     * Redraws the grid so the main-screen mark moves to the new uid.
     */
    void updateMainScreenUid(long uid) {
        mainScreenUid = uid;
        memberAdapter.notifyDataSetChanged();
    }

    /**
     * Only stores the target uid.
     */
    void updateProjectionScreenUid(long uid) {
        screenTargetId = uid;
    }

    void updateViewFrameworkMode(String mode) {
        frameworkMode = mode;
    }

    /**
     * The code is not shown; a null reason shows nothing.
     */
    void showError(String code, String reason) {
        if (reason != null) {
            Toast.makeText(this, reason, Toast.LENGTH_SHORT).show();
        }
    }

    /** Leaves the screen, telling why when a message is given. */
    void exit(String message, boolean byOther) {
        // byOther is only logged; the message, when given, appears as a toast before finish.
        Logger4.log("tele_conf", TAG, "exit, by other " + byOther);
        if (message != null) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
        finish();
    }

    /** Sends a command to the device (switch its main screen to a member, change its layout mode). */
    static void sendControlCommand(TeleVideoControllerConfActivity activity, long targetUid, String command, String value) {
        // Returns quietly when the device service or the invitation is missing, so no command is
        // sent and $27 is not called.
        VideoDeviceIService service = deviceService();
        if (service == null || activity.inviteObject == null) {
            return;
        }
        VideoDeviceControlModel model = new VideoDeviceControlModel();
        model.conferenceId = activity.inviteObject.conferenceId;
        model.targetUid = targetUid;
        model.command = command;
        model.value = value;
        // The conference id always comes from inviteObject, not from the conferenceId field.
        service.controlVideoDevice(model, bridge(new TeleVideoControllerConfActivity$27(activity)));
    }

    /** Shows a guide the first time only: its flag is kept in the preferences. */
    static void showFirstGuide(TeleVideoControllerConfActivity activity, String key, View guide) {
        // This method only reads the flag, and a missing key counts as true, so the guide shows
        // until something stores false under that key.
        if (guide != null && PreferenceStore.getBoolean(key, true)) {
            guide.setVisibility(View.VISIBLE);
        }
    }

    /** The choices for one member: put on the main screen, mute or unmute, call again, remove. */
    static void showMemberOptions(TeleVideoControllerConfActivity activity, TeleVideoMemberObject member) {
        // A member without a user gets no dialog.
        if (member == null || member.getUser() == null) {
            return;
        }
        // labels and actions are parallel lists, and the tapped index picks the action. For
        // example, a muted, recallable member who is not this user gives [main screen, unmute,
        // recall, remove], and tapping item 2 runs $22.
        final List<CharSequence> labels = new ArrayList<>();
        final List<DialogInterface.OnClickListener> actions = new ArrayList<>();
        labels.add(activity.getString(R.string.dt_conf_member_switch_main));
        actions.add(new TeleVideoControllerConfActivity$20(activity, member));
        // Only one of mute and unmute is offered, chosen by the member's current microphone state.
        if (member.isMicMuted()) {
            labels.add(activity.getString(R.string.dt_conf_member_unmute));
            actions.add(new TeleVideoControllerConfActivity$25(activity, member));
        } else {
            labels.add(activity.getString(R.string.dt_conf_member_mute));
            actions.add(new TeleVideoControllerConfActivity$24(activity, member));
        }
        if (member.isCanRecall()) {
            labels.add(activity.getString(R.string.dt_conf_member_recall));
            actions.add(new TeleVideoControllerConfActivity$22(activity, member));
        }
        // This user's own row offers ending the conference instead of removal; while selfIdentity
        // is null, every row offers removal.
        if (activity.selfIdentity != null && member.getUser().uid == activity.selfIdentity.uid) {
            labels.add(activity.getString(R.string.dt_conf_controller_end));
            actions.add(new TeleVideoControllerConfActivity$26(activity));
        } else {
            labels.add(activity.getString(R.string.dt_conf_member_remove));
            actions.add(new TeleVideoControllerConfActivity$21(activity, member));
        }
        // The wrapper forwards the dialog's index to the listener at the same position in actions.
        new DDAppCompatAlertDialog.Builder(activity).setItems(labels.toArray(new CharSequence[0]), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                actions.get(which).onClick(dialog, which);
            }
        }).show();
    }

    /** Looks the conference up again after a failure. */
    static void retryVideoConf(TeleVideoControllerConfActivity activity) {
        // Repeats the whole lookup, with its callback, from the start.
        activity.loadConference();
    }

    /** Asks before ending the conference for everyone. */
    static void endMemberConf(TeleVideoControllerConfActivity activity) {
        // Content is built in code: the tip, then three buttons, each of whose listeners receives
        // this dialog.
        DDBigTextDialog dialog = new DDBigTextDialog(activity);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView message = new TextView(activity);
        message.setText(R.string.dt_conference_video_terminate_tip);
        content.addView(message);
        content.addView(button(activity, R.id.conf_controller_end_confirm, R.string.sure, new TeleVideoControllerConfActivity$5(activity, dialog)));
        content.addView(button(activity, R.id.conf_controller_end_cancel, R.string.cancel, new TeleVideoControllerConfActivity$6(activity, dialog)));
        content.addView(button(activity, R.id.conf_controller_end_close, R.string.dt_common_cancel, new TeleVideoControllerConfActivity$7(activity, dialog)));
        dialog.setContentView(content);
        dialog.show();
    }

    /**
     * Gives the button a fixed id so it can be found in the dialog's content.
     */
    private static Button button(Context context, int id, int text, View.OnClickListener listener) {
        Button button = new Button(context);
        button.setId(id);
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    /** Projects this phone's screen to the device; the first time, a warning comes first. */
    void startProjection() {
        // An absent key counts as true. In that case the warning shows and the method returns
        // without asking for share info; $28 receives the warning's confirm.
        if (PreferenceStore.getBoolean("key_focus_projection_warning", true)) {
            DDUpgradeDialog warning = new DDUpgradeDialog(this);
            Bundle page = new Bundle();
            page.putString("content", getString(R.string.dt_focus_online_projection_tips));
            warning.setPages(Collections.singletonList(page));
            warning.confirmText = getString(R.string.dt_common_ok);
            warning.confirmListener = new TeleVideoControllerConfActivity$28(this, warning);
            warning.show();
            return;
        }
        VideoDeviceIService service = deviceService();
        if (service != null && inviteObject != null) {
            // $30 receives the share info.
            service.getDeviceShareInfo(inviteObject.conferenceId, bridge(new TeleVideoControllerConfActivity$30(this)));
        }
    }

    /**
     * The presenter is destroyed before the base class tears the activity down.
     */
    @Override
    protected void onDestroy() {
        if (confController != null) {
            confController.destroy();
        }
        super.onDestroy();
    }

    // VideoConfContract.ActionView: the member panel

    @Override
    public VideoConfContract.MemberPresenter getPresenter() {
        // A new object on each call, and MemberAdapter calls this for every count and view, so it
        // must stay cheap and hold no state.
        return new VideoConfContract.MemberPresenter() {
            @Override
            public List<TeleVideoMemberObject> getMembers() {
                // Rebuilt from the presenter's windows on each call, so it reflects the
                // presenter's current state.
                List<TeleVideoMemberObject> members = new ArrayList<>();
                if (confController != null && confController.getWindowObjects() != null) {
                    for (TeleVideoUserWindowObject window : confController.getWindowObjects()) {
                        // Windows without a member are skipped, so a list index equals a window
                        // position only while no window has been skipped.
                        if (window != null && window.member != null) {
                            members.add(window.member);
                        }
                    }
                }
                return members;
            }

            @Override
            public TeleVideoUserWindowObject getWindow(int pos) {
                return confController == null ? null : confController.getWindow(pos);
            }

            @Override
            public void muteMember(TeleVideoMemberObject member, boolean mute) {
                // These calls assume confController is set, which onCreate does before any panel
                // use.
                confController.muteMember(member, mute);
            }

            @Override
            public void recallMembers(List<TeleVideoMemberObject> members, boolean recall) {
                // Calling members again maps to addMembers with the recall flag.
                confController.addMembers(members, recall);
            }

            @Override
            public void setAllMuted(boolean mute) {
                confController.muteAll(mute);
            }

            @Override
            public void kickMember(TeleVideoMemberObject member) {
                confController.kickMember(member);
            }

            @Override
            public void endConf(boolean hasEnd) {
                confController.endConference(hasEnd);
            }
        };
    }

    @Override
    public void closePanel() {
        memberPanelLayout.setVisibility(View.GONE);
    }

    /**
     * Same as closePanel: hides the member panel.
     */
    @Override
    public void openControl() {
        closePanel();
    }

    @Override
    public void onAddMember() {
        // The presenter handles choosing new members.
        if (confController != null) {
            confController.chooseMembers();
        }
    }

    // VideoConfContract.ConfView

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void setPresenter(VideoConfContract.Presenter presenter) {
        confController = presenter;
    }

    @Override
    public void onConfStarting() {
    }

    /**
     * Redraws so that tiles reflect the joined state; later updateVideoView calls no longer
     * re-seed members.
     */
    @Override
    public void onConfJoined(String conferenceId) {
        joinedFlag = true;
        memberAdapter.notifyDataSetChanged();
    }

    @Override
    public void onConfEnded(String message, boolean byOther) {
        exit(message, byOther);
    }

    /**
     * Every presenter event, result or timeout only redraws the grid from the presenter's current
     * windows.
     */
    @Override
    public void onConfEvent(ConfContract.ConfAction action, int index, Object extra) {
        memberAdapter.notifyDataSetChanged();
    }

    @Override
    public void onConfResult(ConfContract.ConfAction action, int position) {
        memberAdapter.notifyDataSetChanged();
    }

    @Override
    public void onConfResult(ConfContract.ConfAction action, boolean result) {
        memberAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCallTimeout(List<Integer> positions) {
        memberAdapter.notifyDataSetChanged();
    }

    /** A failed join may be retried; otherwise the retry dialog ends the conference. */
    @Override
    public void onError(int code) {
        // A failed join gets an OK/Cancel dialog with $18 and $19, both of which receive the
        // builder. Every other code gets a one-page DDUpgradeDialog with the same tip, whose
        // confirm goes to $23.
        if (code == VideoConfContract.VideoConfError.ERR_JoinFail.value()) {
            DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(this);
            builder.setMessage(R.string.dt_conference_voip_conf_ending_tip);
            builder.setPositiveButton(R.string.dt_common_ok, new TeleVideoControllerConfActivity$18(this, builder));
            builder.setNegativeButton(R.string.dt_common_cancel, new TeleVideoControllerConfActivity$19(this, builder));
            builder.show();
            return;
        }
        DDUpgradeDialog dialog = new DDUpgradeDialog(this);
        Bundle page = new Bundle();
        page.putString("content", getString(R.string.dt_conference_voip_conf_ending_tip));
        dialog.setPages(Collections.singletonList(page));
        dialog.confirmText = getString(R.string.dt_common_ok);
        dialog.confirmListener = new TeleVideoControllerConfActivity$23(this, dialog);
        dialog.show();
    }

    @Override
    public void onPublished() {
    }

    @Override
    public void onSubscribed(TeleVideoUserWindowObject window, int position) {
    }

    @Override
    public void refreshWindow(TeleVideoUserWindowObject window, int position) {
        memberAdapter.notifyDataSetChanged();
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
        // As on the powerful screen: losing the network is told at once, the engine reconnects.
        if (!connected && !isFinishing()) {
            com.alibaba.android.teleconf.operation.Navigation.showNetworkError(this);
        }
    }

    @Override
    public void onPhoneStateChanged(boolean inCall) {
    }

    /** The layout-mode row: its guide shows the host the first time. */
    static final class ModeControlView {
        /**
         * The guide view that onCreate finds; its listener is set on it from outside.
         */
        private final View modeGuide;

        ModeControlView(View modeGuide) {
            this.modeGuide = modeGuide;
        }

        View getModeGuide() {
            return modeGuide;
        }
    }

    /**
     * The presenter's members as tiles: the name, "main" for the one on the device's main screen,
     * and a mark while the microphone is muted.
     */
    static final class MemberAdapter extends BaseAdapter {
        /**
         * Reads confController, getPresenter and mainScreenUid from this activity.
         */
        private final TeleVideoControllerConfActivity activity;

        MemberAdapter(TeleVideoControllerConfActivity activity) {
            this.activity = activity;
        }

        /** Hands these users to the presenter; each may be called again or not, starts with the microphone as given, in the given state. */
        void setMembers(List<UserIdentityObject> users, boolean canRecall, boolean micMuted, int status) {
            // With no presenter, nothing is seeded.
            if (activity.confController == null) {
                return;
            }
            activity.confController.initDefaultMembers(users);
            // The flags go to every member the presenter now holds, not only to the users just
            // passed.
            for (TeleVideoMemberObject member : members()) {
                member.setCanRecall(canRecall);
                member.setMicMuted(micMuted);
                member.setUserState(TeleVideoMemberObject.getUserStateByStatus(status));
            }
        }

        /**
         * A fresh list on each call, built from the presenter's windows.
         */
        private List<TeleVideoMemberObject> members() {
            return activity.getPresenter().getMembers();
        }

        /**
         * A position past the end of the current list throws IndexOutOfBoundsException.
         */
        TeleVideoMemberObject getMember(int position) {
            return members().get(position);
        }

        @Override
        public int getCount() {
            return members().size();
        }

        @Override
        public Object getItem(int position) {
            return getMember(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is the position, so it changes when members move.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled TextView is reused; any other view is replaced.
            TextView tile = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            TeleVideoMemberObject member = getMember(position);
            UserIdentityObject user = member.getUser();
            // A muted member gets " ×" after the nick, and a missing user shows as an empty name.
            String name = (user == null ? "" : user.nick) + (member.isMicMuted() ? " \u00d7" : "");
            // The main-screen member gets " *" and blue text; for example, nick "abc", muted and
            // on the main screen, shows "abc × *".
            boolean main = user != null && user.uid == activity.mainScreenUid;
            tile.setText(main ? name + " *" : name);
            tile.setTextColor(main ? Color.BLUE : Color.DKGRAY);
            return tile;
        }
    }
}
