package com.alibaba.android.teleconf.operation;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.dingtalk.telebase.models.TelBizNumInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import unnamed.CallLauncher;
import unnamed.ConfEntryNavigator;
import unnamed.R;

/**
 * Where each kind of call goes. Calls to app users run as conferences of the conference engine
 * (voice ones start with the camera off); business number calls ring the callee's phone.
 */
public final class Navigation {

    /** A one-to-one voice call and how it may reach the callee. */
    public static final class VoipCallParams {
        public final UserIdentityObject user;
        public boolean toPstn;
        public boolean toRobot;
        public String conversationId;

        public VoipCallParams(UserIdentityObject user) {
            this.user = user;
        }
    }

    private Navigation() {
    }

    /** The call screen for the members, from the conversation when one is given. */
    public static void goCallSelect(Context context, List<UserIdentityObject> members, String cid) {
        Bundle extras = new Bundle();
        extras.putString("conversation_id", cid);
        goCallSelectWithExtras(context, members, extras);
    }

    public static void goCallSelectWithExtras(Context context, List<UserIdentityObject> members, Bundle extras) {
        if (context == null || members == null || members.isEmpty()) {
            return;
        }
        ConfEntryNavigator.startVideoCallTo(context, members, extras);
    }

    public static void goCallWithType(Context context, List<UserIdentityObject> members, Bundle extras, int callType) {
        goCallSelectWithExtras(context, members, extras);
    }

    public static void goVoipConf(Context context, List<UserIdentityObject> members, Bundle extras) {
        goCallSelectWithExtras(context, members, extras);
    }

    public static void goVideoConf(Context context, List<UserIdentityObject> members, Bundle extras) {
        // As in the conversation's video entry: without the new video conference switch and with both
        // Mozi switches on, the back end tells which engine the call takes.
        if (context != null && members != null && !members.isEmpty()
                && !unnamed.CallFeatureSwitch.isNewVideoConfEnabled()
                && unnamed.CallFeatureSwitch.isMoziConfEnabled() && unnamed.CallFeatureSwitch.isMoziVideoEnabled()) {
            List<String> callees = new ArrayList<String>();
            for (UserIdentityObject member : members) {
                if (member != null) {
                    callees.add(String.valueOf(member.uid));
                }
            }
            unnamed.ConfEngine.EngineHolder.getInstance().fetchMembers(callees, new unnamed.SelectEngineCallback(
                    ConfEntryNavigator.getInstance(), context, new ArrayList<UserIdentityObject>(members), extras));
            return;
        }
        goCallSelectWithExtras(context, members, extras);
    }

    /** A video conference of the earlier engine with the chosen members (TeleVideoPowerfulConfActivity). */
    public static void startDefaultVideoConf(Context context, List<UserIdentityObject> members, Bundle extras) {
        if (context == null) {
            return;
        }
        android.content.Intent intent = new android.content.Intent(context, com.alibaba.android.teleconf.activities.TeleVideoPowerfulConfActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.putParcelableArrayListExtra(com.alibaba.android.teleconf.activities.TeleVideoPowerfulConfActivity.EXTRA_MEMBERS,
                members != null ? new ArrayList<UserIdentityObject>(members) : new ArrayList<UserIdentityObject>());
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The screen of a video conference invitation that this user received. */
    public static android.content.Intent getVideoConfIntent(Context context, com.alibaba.android.teleconf.data.VideoConfInviteObject invite, Bundle extras) {
        return com.alibaba.android.teleconf.activities.TeleVideoPowerfulConfActivity.intentFor(context, invite, extras);
    }

    /** Opens the screen of a received video conference invitation. */
    public static void startVideoConf(com.alibaba.android.teleconf.data.VideoConfInviteObject invite, Bundle extras) {
        Context context = unnamed.AppContextHolder.getInstance().getContext();
        android.content.Intent intent = getVideoConfIntent(context, invite, extras);
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** A one-to-one call: a talk of the conference engine. */
    public static void goVoipCall(Context context, VoipCallParams params) {
        if (params == null || params.user == null) {
            return;
        }
        List<UserIdentityObject> members = new ArrayList<>();
        members.add(params.user);
        Bundle extras = new Bundle();
        extras.putInt("conf_video_to_user_type", 0);
        extras.putString("conversation_id", params.conversationId);
        goCallSelectWithExtras(context, members, extras);
    }

    /** The waiting screen of a one-to-one voice call that the caller makes to this user. */
    public static android.content.Intent getVoipCallIntent(Context context, UserIdentityObject caller) {
        return com.alibaba.android.teleconf.activities.TeleConfWaitingActivity.intentFor(context, caller, false, null);
    }

    public static void startVoipCall(Context context, UserIdentityObject caller) {
        startScreen(context, getVoipCallIntent(context, caller));
    }

    /** The waiting screen of a voice ding that the caller sends to this user. */
    public static android.content.Intent getVoidDingIntent(Context context, UserIdentityObject caller, String userToUser) {
        return com.alibaba.android.teleconf.activities.TeleConfWaitingActivity.intentFor(context, caller, true, userToUser);
    }

    public static void startVoidDing(Context context, UserIdentityObject caller, String userToUser) {
        startScreen(context, getVoidDingIntent(context, caller, userToUser));
    }

    /** The screen of a multi-party voice conference that the caller calls this user into. */
    public static android.content.Intent getVoipConfIntent(Context context, int total, UserIdentityObject caller, List<UserIdentityObject> callees) {
        return com.alibaba.android.teleconf.activities.TeleVoipConfRunningActivity.intentFor(context, true, 0L, total, caller, callees);
    }

    public static void startVoipConf(boolean incoming, long confId, int total, UserIdentityObject caller, List<UserIdentityObject> callees) {
        Context context = unnamed.AppContextHolder.getInstance().getContext();
        startScreen(context, com.alibaba.android.teleconf.activities.TeleVoipConfRunningActivity.intentFor(context, incoming, confId, total, caller, callees));
    }

    private static void startScreen(Context context, android.content.Intent intent) {
        if (context == null) {
            return;
        }
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The controller screen of a running conference that a meeting-room device hosts (business type 1). */
    public static void startControllerConf(Context context, String confId) {
        if (context == null) {
            return;
        }
        android.content.Intent intent = new android.content.Intent(context, com.alibaba.android.teleconf.activities.TeleVideoControllerConfActivity.class);
        intent.putExtra(com.alibaba.android.teleconf.activities.TeleVideoControllerConfActivity.EXTRA_CONFERENCE_ID, confId);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void goJoinConf(Context context, String confId) {
        ConfEntryNavigator.getInstance().joinById(context, confId);
    }

    public static void showNetworkError(Context context) {
        AppUtils.showToast(R.string.tele_conf_network_error);
    }

    /** Rings the user's phone through the business number: the system phone dials the user's mobile. */
    public static void goBizCallToUid(final Context context, Long toUid, TelBizNumInfo info) {
        UserProfileObject profile = toUid == null ? null : ContactInterface.getInstance().getCachedUserProfile(toUid);
        goBizCallToMobile(context, profile == null ? null : profile.mobile, info);
    }

    /** A business number call to the dialled number, or to the user's mobile when the number is not given. */
    public static void navigate(Context context, UserIdentityObject user, String number, TelBizNumInfo info) {
        String mobile = number;
        if (android.text.TextUtils.isEmpty(mobile) && user != null) {
            mobile = user.mobile;
        }
        goBizCallToMobile(context, mobile, info);
    }

    public static void goBizCallToMobile(Context context, String mobile, TelBizNumInfo info) {
        if (context instanceof android.app.Activity) {
            CallLauncher.launchMobileCall((android.app.Activity) context, 0, null, null, mobile, false);
        } else {
            showNetworkError(context);
        }
    }
}
