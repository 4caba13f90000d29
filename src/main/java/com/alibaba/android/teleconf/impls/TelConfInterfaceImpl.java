/*
 * Implements the TelConfInterface entry points that the app uses to start, join, share and end
 * calls and conferences. Most methods check their arguments and then hand off to singletons such
 * as QuickCallManager, Navigation, ConfSettingsManager, ConfEngine.EngineHolder and CallLauncher.
 * Uid-based entry points first resolve profiles through ContactInterface, convert them to
 * UserIdentityObject and only then navigate, so their outcome arrives in callbacks rather than
 * return values. Whether a conference is running is read from three places: ConfDataCenter,
 * VideoConfState and the engine's current session. releaseCall and resumeCall toggle
 * ConfMessageRegistry's listeners as a pair, guarded by its registered flag.
 */
package com.alibaba.android.teleconf.impls;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.ConfType;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziGetJoinInfoModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziGetUidModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziQueryConferenceRecordModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziShareConfToIMModel;
import com.alibaba.android.mozisdk.mozi.idl.service.MoziConfAppService;
import com.alibaba.android.mozisdk.request.CreateConfRequest;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.teleconf.operation.BaseFloatingManager;
import com.alibaba.android.teleconf.operation.Navigation;
import com.alibaba.android.teleconf.operation.TeleConfDingSimCardHelper;
import com.alibaba.android.teleconf.sdk.idl.model.CallTypeEnum;
import com.alibaba.android.teleconf.sdk.idl.model.ShowPageReqModel;
import com.alibaba.android.teleconf.sdk.idl.service.CallAdminIService;
import com.alibaba.android.teleconf.sdk.objects.ConferenceObject;
import com.alibaba.android.teleconf.widget.MenuDialog;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.dingtalk.telebase.TelConfInterface;
import com.alibaba.dingtalk.telebase.TelPhoneContactInterface;
import com.alibaba.dingtalk.telebase.TeleConfCommonConsts;
import com.alibaba.dingtalk.telebase.models.DingSimCardBaseSetting;
import com.alibaba.dingtalk.telebase.models.TelBizNumInfo;
import com.alibaba.dingtalk.telebase.models.TelQuickStartSource;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.doraemon.utils.FileUtils;
import com.alibaba.laiwang.alive.AliveManager;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.MessageService;
import com.alibaba.wukong.settings.CloudSetting;
import com.laiwang.protocol.android.LWP;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.UserAccountManager;
import unnamed.AppUtils;
import unnamed.TeleConfMonitor;
import unnamed.AppContextHolder;
import unnamed.AppStateListener;
import unnamed.AppStateMonitor;
import unnamed.CallFeatureSwitch;
import unnamed.CallLauncher;
import unnamed.CallMenuManager;
import unnamed.CallSelectionCallback;
import unnamed.CallStateManager;
import unnamed.CallUtils;
import unnamed.CallbackProxyFactory;
import unnamed.CloudSettingHelper;
import unnamed.CloudSettingsFetcher;
import unnamed.ConfApiClient;
import unnamed.ConfCacheCleaner;
import unnamed.ConfCreateCallback;
import unnamed.ConfDataCenter;
import unnamed.ConfEngine;
import unnamed.ConfEntryNavigator;
import unnamed.ConfEventCenter;
import unnamed.ConfFallbackNavigator;
import unnamed.ConfEventSyncHandler;
import unnamed.ConfMessageRegistry;
import unnamed.ConfPullTimerTask;
import unnamed.ConfRecordCallback;
import unnamed.ConfRequestManager;
import unnamed.ConfSettingsManager;
import unnamed.ConfSettingsQueryCallback;
import unnamed.VideoConfState;
import unnamed.ConfUidCallback;
import unnamed.ConferenceCallbacks;
import unnamed.ContactSyncState;
import unnamed.ConversationOptions;
import unnamed.AsyncCallback;
import unnamed.DdErrorHandler;
import unnamed.DeviceCompatCallback;
import unnamed.DeviceInfoUtils;
import unnamed.EngineSelectDialog;
import unnamed.ApiResponse;
import unnamed.ErrorInfo;
import unnamed.FavoritesManager;
import unnamed.FloatingWindowManager;
import unnamed.ForegroundTracker;
import unnamed.GrayStatusCallback;
import unnamed.GraySwitchCallback;
import unnamed.GroupPageInfo;
import unnamed.IdNameEntry;
import unnamed.JoinConfInfo;
import unnamed.JoinInfoCallback;
import unnamed.Logger4;
import unnamed.MainThreadCallbacks;
import unnamed.MenuClickAdapter;
import unnamed.MissedCallChecker;
import unnamed.NetworkChangeListener;
import unnamed.NotificationMessage;
import unnamed.NumberUtils;
import unnamed.PickUpConfig;
import unnamed.PreferenceStore;
import unnamed.PullConfCallback;
import unnamed.PullConfManager;
import unnamed.QuickCallManager;
import unnamed.MediaRecord;
import unnamed.R;
import unnamed.ConfResultCallback;
import unnamed.ScreenNotificationCallback;
import unnamed.ScreenStateReceiver;
import unnamed.ScreenshotCallback;
import unnamed.ScreenshotSaver;
import unnamed.BeanRegistry;
import unnamed.ServiceLocator;
import unnamed.SessionMemberCallback;
import unnamed.ShareConfCallback;
import unnamed.ShowPageCallback;
import unnamed.ShowPageRequestCallback;
import unnamed.AppStringUtils;
import unnamed.ConfStringUtils;
import unnamed.TeleConfMoziHelper;
import unnamed.TextStyle;
import unnamed.XpnAlertManager;
import unnamed.XpnCallAlertHandler;

/**
 * Holds no call state of its own except the lazily created cloudSettingHelper; everything else
 * lives in the singletons it calls.
 */
public class TelConfInterfaceImpl extends TelConfInterface {
    /**
     * Used both as the log tag and as the name of the worker threads started in muteAll and
     * onApplicationCreate.
     */
    static final String TAG = TelConfInterfaceImpl.class.getSimpleName();

    /**
     * Created as a CloudSettingsFetcher on first use by either isSupported or updateCloudSetting,
     * then reused by both, so they share one instance.
     */
    private CloudSettingHelper cloudSettingHelper;

    /**
     * Dispatches on conv.type(). Type 2 opens a call menu or the member chooser unless
     * ConfDataCenter already reports a conference. Type 1 resolves the peer from the cid and
     * starts a quick call with source MSG_CHAT. Other types do nothing. A null context returns at
     * once, but conv is dereferenced without a check, so callers must pass a non-null
     * conversation.
     */
    @Override
    public void startCallInConversation(final Activity context, final Conversation conv) {
        if (context == null) {
            return;
        }
        ConfDataCenter confState = ConfDataCenter.getInstance();
        if (conv.type() == 2) {
            if (!confState.isConfOngoing()) {
                CallbackProxyFactory.getInstance().ctrlClicked("meeting_creat_from_group_click");

                // The switch defaults to false. When it is on, the menu from startConversationCall
                // is shown with the optional conference entry (showChoice true); when it is off,
                // the chooser opens directly.
                boolean showSelect = MainModuleInterface.getInstance().getConfigSwitch("conf", "group_select_type_first", false);
                if (showSelect) {
                    startConversationCall(context, conv, true);
                } else {
                    String title = context.getResources().getString(R.string.dt_conference_make_call);
                    String btnText = context.getResources().getString(R.string.conf_txt_conference_launch_text);
                    int maxCount = ConfSettingsManager.getInstance().getMemberLimit();
                    int localMaxCount = TeleConfMonitor.getInstance().getVideoMemberCount();
                    // The chooser limit is the larger of the server member limit and the video
                    // member count. For example, 50 and 9 give 50, so the cap never falls below
                    // either source.
                    startMemberSelect(context, title, btnText, (maxCount > localMaxCount ? maxCount : localMaxCount), conv.conversationId(),
                        "ACTIVITY_IDENTIFY_CONFERENCE");
                }
            } else {
                // With a conference already tracked, the user is sent back to it instead of
                // starting another: the in-call flag is set and the floating conference window is
                // shown.
                AppUtils.showToast(R.string.dt_conference_current_conf_ongoing);
                ConfMessageRegistry.getInstance(AppContextHolder.getInstance().getContext()).setInCall(true);
                FloatingWindowManager.getInstance()
                                     .show(BaseFloatingManager.FloatingType.FLOATING_CONF);
            }
        } else if (conv.type() == 1) {
            // getPeerUid returns 0 for an empty or one-part cid, which fails the > 0 test. The
            // else-if then shows the self-call toast only when the peer equals the current uid.
            final long peerUid = getPeerUid(conv);
            if (peerUid > 0
                && peerUid != AppContextHolder.getInstance().userSession.getCurrentUid()) {
                final String cid = conv.conversationId();
                // The profile is fetched asynchronously, and cid is captured so the quick call's
                // bundle carries this conversation's id. A null profile ends silently. An
                // exception logs the error and shows the create-failed toast.
                ContactInterface.getInstance().getUserProfile(peerUid, new AsyncCallback<UserProfileObject>() {
                    @Override
                    public void onDataReceived(UserProfileObject profile) {
                        if (profile != null) {
                            UserIdentityObject obj = UserIdentityObject
                                .getUserIdentityObject(profile);

                            Map<String, String> extras = new HashMap<String, String>();
                            extras.put("uid", "" + obj.uid);
                            CallbackProxyFactory.getInstance().ctrlClicked("meeting_creat_from_singlechat",
                                extras);

                            Bundle bundle = new Bundle();
                            bundle.putString("conversation_id", cid);
                            QuickCallManager.getInstance().startCallWithExtras(context, obj,
                                TelQuickStartSource.MSG_CHAT, bundle);
                        }
                    }

                    @Override
                    public void onProgress(UserProfileObject object, int i) {

                    }

                    @Override
                    public void onException(String code, String reason) {
                        Logger4.log("tele_conf", TAG,
                            "create Conference error in get user profile, code " + code + ", reason " + reason);
                        AppUtils.showToast(R.string.conf_txt_create_failed_toast);
                    }
                });
            } else if (peerUid == AppContextHolder.getInstance().userSession.getCurrentUid()) {
                AppUtils.showToast(AppContextHolder.getInstance().getContext()
                    .getString(R.string.conf_txt_call_myself_prompt));
            }
        }
    }

    /**
     * Builds the call menu for a conversation. For type 2 with group calls enabled, it offers an
     * optional conference entry (only when showChoice is true), an audio entry and a video entry.
     * With group calls disabled, it goes straight to the video member chooser. For type 1, it
     * offers audio and video calls to the peer taken from the cid.
     */
    private void startConversationCall(final Activity context, final Conversation conv, boolean showChoice) {
        if (context == null || conv == null) {
            return;
        }

        if (conv.type() == 2) {
            // Sets the ConfSettingsManager timeout before the menu is built; muteAll and
            // startScreenShare set the same value to 0.
            ConfSettingsManager.getInstance().setTimeout(120000L);
            if (ConfSettingsManager.getInstance().isGroupCallEnabled()) {
                CallbackProxyFactory.getInstance().ctrlClicked("chat_calllist_button_click");

                CallMenuManager callMenuManager = new CallMenuManager(context);
                List<MenuDialog.MenuWrapper> list =
                    new ArrayList<MenuDialog.MenuWrapper>();

                // Only startCallInConversation passes true here. inviteFromConversation passes
                // false, so that path never shows this entry.
                if (showChoice) {
                    MenuDialog.MenuWrapper confMenu = CallMenuManager.createPlainMenu(
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String title = context.getResources().getString(R.string.dt_conference_start_btntitle_voipconf);
                                String btnText = context.getResources().getString(R.string.conf_txt_conference_launch_text);
                                int maxCount = ConfSettingsManager.getInstance().getMemberLimit();
                                // The conversation id is passed as the chooser's tag, and the
                                // identify string goes into the bundle under activity_identify.
                                // The identify string differs per entry, and this entry is capped
                                // by the server member limit alone.
                                startMemberSelect(context, title, btnText, maxCount, conv.conversationId(),
                                    "ACTIVITY_IDENTIFY_TELE_CONFERENCE");

                                CallbackProxyFactory.getInstance().ctrlClicked(null, "chat_calllist_telconf_click", null);
                            }
                        });
                    list.add(confMenu);
                }
                MenuDialog.MenuWrapper audioMenu = CallMenuManager.createAudioMenu(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The audio entry checks ConfDataCenter and the video entry checks
                        // VideoConfState. A conference tracked in one holder does not block the other
                        // kind from starting.
                        if (!ConfDataCenter.getInstance().isConfOngoing()) {
                            String title = context.getResources().getString(CallUtils
                                .getConfTitleRes(true));
                            String btnText = context.getResources()
                                .getString(R.string.conf_txt_conference_launch_text);
                            int maxCount = ConfSettingsManager.getInstance().getMemberLimit();
                            startMemberSelect(context, title, btnText,
                                maxCount,
                                conv.conversationId(),
                                "ACTIVITY_IDENTIFY_VOIP_CONFERENCE");
                            CallbackProxyFactory.getInstance().ctrlClicked(null, "chat_calllist_voipconf_click", null);
                        } else {
                            AppUtils.showToast(R.string.dt_conference_current_conf_ongoing);
                            ConfMessageRegistry.getInstance(AppContextHolder.getInstance().getContext()).setInCall(true);
                            FloatingWindowManager.getInstance()
                                                 .show(BaseFloatingManager.FloatingType.FLOATING_CONF);
                        }
                    }
                }, true);
                list.add(audioMenu);

                // The video entry chooses one of three routes by feature switch: the new video
                // conference opened straight from the cid, the Mozi check that may ask the user to
                // pick an engine, or the old chooser. Only VideoConfState blocks it.
                MenuDialog.MenuWrapper videoMenu = CallMenuManager.createVideoMenu(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!VideoConfState.getInstance().isConfOngoing()) {
                            final String title = context.getResources().getString(CallUtils
                                .getVideoConfTitleRes(true));
                            final String btnText = context.getResources()
                                .getString(R.string.conf_txt_conference_launch_text);
                            // Video entries cap the chooser at TeleConfMonitor's video member
                            // count rather than at the server member limit used by the audio and
                            // conference entries.
                            final int maxCount = TeleConfMonitor.getInstance().getVideoMemberCount();
                            final String cid = conv.conversationId();
                            CallbackProxyFactory.getInstance().ctrlClicked(null, "chat_calllist_videocall_click", null);

                            if (CallFeatureSwitch.isNewVideoConfEnabled()) {
                                ConfEntryNavigator.startVideoConfFromCid(context, cid);
                            } else if (CallFeatureSwitch.isMoziConfEnabled()
                                    && CallFeatureSwitch.isMoziVideoEnabled()) {
                                // The Mozi helper is initialised before EngineHolder is used.
                                // fetchMembers is called with an empty list, and the index of its
                                // ApiResponse decides the route.
                                TeleConfMoziHelper.init(AppContextHolder.getInstance().getContext());
                                ConfEngine.EngineHolder.getInstance().fetchMembers(new ArrayList<String>(), new ConfResultCallback() {
                                    @Override
                                    public void onSuccess(Object data) {
                                        ApiResponse info = (ApiResponse) data;
                                        // Routing by index: a null response or index 1 falls back
                                        // to the old chooser, 3 shows the engine dialog, and any
                                        // other value, for example 2, opens the new video
                                        // conference from the cid. onFailure also falls back to
                                        // the old chooser.
                                        if (info != null && info.index != 1) {
                                            if (info.index == 3) {
                                                // let the user pick the conference engine
                                                EngineSelectDialog.show(context, new EngineSelectDialog.EngineSelectCallback() {
                                                    @Override
                                                    public void onEngineSelected(boolean newEngine) {
                                                        if (newEngine) {
                                                            ConfEntryNavigator.startVideoConfFromCid(context, cid);
                                                        } else {
                                                            startMemberSelect(context, title, btnText, maxCount, cid,
                                                                "ACTIVITY_IDENTIFY_VIDEO_CONFERENCE_OLD");
                                                        }
                                                    }
                                                });
                                            } else {
                                                ConfEntryNavigator.startVideoConfFromCid(context, cid);
                                            }
                                        } else {
                                            startMemberSelect(context, title, btnText, maxCount, cid,
                                                "ACTIVITY_IDENTIFY_VIDEO_CONFERENCE_OLD");
                                        }
                                    }

                                    @Override
                                    public void onFailure(ErrorInfo failure) {
                                        startMemberSelect(context, title, btnText, maxCount, cid,
                                            "ACTIVITY_IDENTIFY_VIDEO_CONFERENCE_OLD");
                                    }
                                });
                            } else {
                                startMemberSelect(context, title, btnText, maxCount, cid,
                                    "ACTIVITY_IDENTIFY_VIDEO_CONFERENCE");
                            }
                        } else {
                            AppUtils.showToast(R.string.dt_conference_current_video_ongoing);
                        }
                    }
                });
                list.add(videoMenu);

                // The menu title is read from the application context rather than the activity,
                // and the menu is shown with MSG_CHAT as its quick-start source.
                String title = AppContextHolder.getInstance().getContext()
                                               .getString(R.string.dt_conference_callcenter_startconference);
                callMenuManager.showMenu(title, list, TelQuickStartSource.MSG_CHAT);
            } else {
                // With group calls disabled, only the video path exists here. It is capped by the
                // video member count and blocked only by VideoConfState.
                if (!VideoConfState.getInstance().isConfOngoing()) {
                    String title = context.getResources().getString(R.string.dt_conference_start_btntitle_videoconf);
                    String btnText = context.getResources().getString(R.string.conf_txt_conference_launch_text);
                    int maxCount = TeleConfMonitor.getInstance().getVideoMemberCount();
                    startMemberSelect(context, title, btnText, maxCount, conv.conversationId(),
                        "ACTIVITY_IDENTIFY_VIDEO_CONFERENCE");
                } else {
                    AppUtils.showToast(R.string.dt_conference_current_video_ongoing);
                }
            }
        } else if (conv.type() == 1) {
            CallbackProxyFactory.getInstance().ctrlClicked("chat_videocall_dropdowns");

            // Uses the same cid parsing as startCallInConversation; 0 means the cid could not be
            // split into two parts.
            final long peerUid = getPeerUid(conv);
            // This check compares against UserAccountManager's uid, while the toast branch below
            // compares against userSession's uid.
            if (peerUid > 0 && peerUid != UserAccountManager.getInstance().getCurrentUid()) {
                CallMenuManager callMenuManager = new CallMenuManager(context);
                List<MenuDialog.MenuWrapper> list = new ArrayList<>();

                // Arrays.asList gives a fixed-size list. inviteUidsWithExtras later calls remove
                // on it for the current uid, and that leaves the list untouched because the check
                // above ensured the peer differs from UserAccountManager's current uid.
                final List<Long> uids = Arrays.asList(peerUid);
                // Both entries share this one bundle. The video entry writes
                // conf_video_to_user_type and the auto flags into it, so the bundle does not stay
                // as it is built here.
                final Bundle bundle = new Bundle();
                bundle.putString("conversation_id", conv.conversationId());

                MenuDialog.MenuWrapper audio = callMenuManager.createMenu(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CallbackProxyFactory.getInstance().ctrlClicked("chat_videocall_audio_clicks");
                        inviteUidsWithExtras(context, uids, bundle);
                    }
                }, false);
                audio.tag = "voip";
                list.add(audio);

                MenuDialog.MenuWrapper video = CallMenuManager.createVideoCallMenu(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CallbackProxyFactory.getInstance().ctrlClicked("chat_videocall_video_clicks");
                        startCallToUids(context, uids, bundle);
                    }
                });
                video.tag = "video";
                list.add(video);

                String title = AppContextHolder.getInstance().getContext()
                                               .getString(R.string.dt_conf_callselect_btn_make_call);

                // The peer's nick is appended only from the cached profile. If no profile is
                // cached, the plain title is shown and no fetch is made.
                UserProfileObject obj = ContactInterface.getInstance().getCachedUserProfile(peerUid);
                if (obj != null) {
                    TextUtils.isEmpty(obj.alias);
                    String nick = obj.nick;
                    if (!TextUtils.isEmpty(nick)) {
                        title = AppStringUtils.concat(new String[]{title, " ", nick});
                    }
                }

                callMenuManager.showMenu(title, list, TelQuickStartSource.MSG_CHAT);

                // Registers the manager and the entry list, tagged voip and video above, with
                // QuickCallManager under MSG_CHAT. This happens after the menu has been shown.
                QuickCallManager
                        .getInstance()
                        .setMenuClickListener(TelQuickStartSource.MSG_CHAT,
                                callMenuManager, list);
            } else if (peerUid == AppContextHolder.getInstance().userSession.getCurrentUid()) {
                AppUtils.showToast(AppContextHolder.getInstance().getContext()
                    .getString(R.string.conf_txt_call_myself_prompt));
            }
        }
    }

    /**
     * Opens the member chooser of the conversation, with the current user left unchecked.
     */
    static void startMemberSelect(Activity context, String title, String btnText,
                  int maxCount, String tag, String identify) {
        // Returns without opening anything when title, identify or tag is empty, or when maxCount
        // is negative. A limit of 0 still passes.
        if (TextUtils.isEmpty(title) || maxCount < 0 || TextUtils.isEmpty(identify)
            || TextUtils.isEmpty(tag)) {
            return;
        }

        Bundle args = new Bundle();
        args.putInt("choose_mode", 0);
        args.putInt("count_limit", maxCount);
        args.putString("activity_identify", identify);
        args.putInt("count_limit_tips",
            R.string.conference_choose_limit);

        // The current user is the only entry in unchecked_users. The cast holds because the list
        // is created as an ArrayList just above.
        List<UserIdentityObject> objects = new ArrayList<UserIdentityObject>();
        objects
            .add(UserIdentityObject.getUserIdentityObject(UserAccountManager.getInstance()
                .getCurrentUser()));
        args.putParcelableArrayList("unchecked_users",
            (ArrayList<UserIdentityObject>) objects);

        IMInterface.getInstance()
            .openMemberChooser(context, tag, title, btnText, args);
    }

    /**
     * Splits the cid on ':' and returns whichever of the first two parts is not the current user's
     * uid. For cid "100:200" and current uid 100, it returns 200. With current uid 300, it returns
     * 100, because only the first part is compared. A null conv, an empty cid or a cid without ':'
     * gives 0. A non-numeric part makes Long.parseLong throw NumberFormatException, which is not
     * caught here.
     */
    private static long getPeerUid(Conversation conv) {
        long uid = 0;
        if (conv != null) {
            String cid = conv.conversationId();
            if (!TextUtils.isEmpty(cid)) {
                String[] uids = cid.split(":");
                if (uids.length <= 1) {
                    Logger4.log("tele_conf", TAG, "Invalid cid");
                } else {
                    long myUid = UserAccountManager.getInstance().getCurrentUid();
                    uid = uids[0].equals(String.valueOf(myUid)) ? Long.parseLong(uids[1])
                        : Long.parseLong(uids[0]);
                }
            }
        }
        return uid;
    }

    /**
     * Sends the members to the call-select screen, taking the conversation id from extras. Null
     * extras or a missing key pass a null cid.
     */
    @Override
    public void startCallWithMembers(Activity context, List<UserIdentityObject> members, Bundle extras) {
        if (context == null || members == null) {
            return;
        }
        String cid = extras != null ? extras.getString("conversation_id", null) : null;
        Navigation.goCallSelect(context, members, cid);
    }

    /**
     * Looks up the conversation by cid through ConversationService, then runs
     * startCallInConversation on it. The callback is wrapped by the EVENTBUTLER artifact's
     * newCallback together with the activity. A null conversation or a lookup exception ends with
     * no feedback to the user.
     */
    @Override
    public void openConfByCid(final Activity context, String cid) {
        EventButler butler = (EventButler) Doraemon.getArtifact("EVENTBUTLER");
        Callback<Conversation> callback = butler.newCallback(new Callback<Conversation>() {

            @Override
            public void onSuccess(Conversation data) {
                if (data != null) {
                    startCallInConversation(context, data);
                }
            }

            @Override
            public void onProgress(Conversation data, int progress) {
            }

            @Override
            public void onException(String code, String reason) {
            }
        }, Callback.class, context);
        IMEngine.getIMService(ConversationService.class)
            .getConversation(callback, cid);
    }

    /**
     * Delegates with the default type value 10100, the same value startCallInCorp uses.
     */
    @Override
    public void startCallUidInCorp(Activity context, String corpId, long uid) {
        startCallUidInCorpWithType(context, corpId, uid, 10100);
    }

    /**
     * Requires a context, a non-empty corpId and a positive uid; otherwise it logs and returns. A
     * uid other than the current user's starts a business call through QuickCallManager with
     * source MSG_CHAT. The current user's own uid shows the call-myself toast instead.
     */
    @Override
    public void startCallUidInCorpWithType(Activity context, String corpId, long uid, int type) {
        if (context == null || TextUtils.isEmpty(corpId) || uid <= 0) {
            Logger4.log("tele_conf", TAG, "Invalid param for create biz-call from Micro-app");
            return;
        }

        long myUid = UserAccountManager.getInstance().getCurrentUid();
        if (uid > 0 && uid != myUid) {
            if (!TextUtils.isEmpty(corpId)) {
                QuickCallManager.getInstance().startBizCallWithType(context, corpId, uid, type, TelQuickStartSource.MSG_CHAT);
            } else {
                Logger4.log("tele_conf", TAG, AppStringUtils.concat(new String[]{"Invalid corp id with ", String.valueOf(type)}));
                if (type == 10100) {
                    CallbackProxyFactory.getInstance().ctrlClicked("phone_calllist_vip_servicecall_quite_org_click");
                }
                ConfFallbackNavigator.openFallback(context);
            }
        } else if (uid == myUid) {
            AppUtils.showToast(
                AppContextHolder.getInstance().getContext()
                                .getString(R.string.conf_txt_call_myself_prompt));
        }
    }

    @Override
    public void startCallInCorp(Activity context, Conversation conv, String corpId) {
        startCallInCorpWithType(context, conv, corpId, 10100);
    }

    /**
     * Accepts only type 1 conversations. The peer uid is taken from the cid, and when that yields
     * 0, the delegate logs invalid parameters and returns.
     */
    @Override
    public void startCallInCorpWithType(Activity context, Conversation conv, String corpId, int type) {
        if (context == null || conv == null || TextUtils.isEmpty(corpId)
            || conv.type() != 1) {
            Logger4.log("tele_conf", TAG, "Invalid param for create biz-call from conv");
            return;
        }

        final long peerUid = getPeerUid(conv);
        startCallUidInCorpWithType(context, corpId, peerUid, type);
    }

    /**
     * A pure mapping from a numeric code to VoipStateType, done by CallUtils.
     */
    @Override
    public TeleConfCommonConsts.VoipStateType toVoipState(int code) {
        return CallUtils.mapVoipState(code);
    }

    /**
     * Forwards all arguments unchanged to QuickCallManager.startQuickCall, which completes the
     * listener.
     */
    @Override
    public void quickStartWithParams(Activity context, NotificationMessage params, TelQuickStartSource source, AsyncCallback<ConversationOptions> listener) {
        QuickCallManager.getInstance().startQuickCall(context, params, source, listener);
    }

    /**
     * Creates the shared helper on first use, then asks it whether the cloud setting is enabled.
     */
    @Override
    public boolean isSupported() {
        if (cloudSettingHelper == null) {
            cloudSettingHelper = new CloudSettingsFetcher();
        }
        return cloudSettingHelper.isCloudEnabled();
    }

    /**
     * The cached flag is passed through unchanged, and the helper completes the callback.
     */
    @Override
    public void updateCloudSetting(boolean cached, Callback<CloudSetting> callback) {
        if (cloudSettingHelper == null) {
            cloudSettingHelper = new CloudSettingsFetcher();
        }
        cloudSettingHelper.updateCloudSetting(cached, callback);
    }

    /**
     * Needs a non-empty list. It writes conf_type 2 into the given extras, so a caller's bundle is
     * changed in place, and then opens the VoIP conference screen. inviteUidsWithExtras comes here
     * when more than one profile resolves.
     */
    @Override
    public void startCallToMembers(Context context, List<UserIdentityObject> identityList, Bundle extras) {
        if (context == null || identityList == null || identityList.isEmpty()) {
            return;
        }

        Logger4.log("tele_conf", TAG, "Goto VoIP conf by uids " + identityList.size());
        if (extras == null) {
            extras = new Bundle();
        }
        extras.putInt("conf_type", 2);
        Navigation.goVoipConf(context, identityList, extras);
    }

    /**
     * Opens the video conference screen directly. conf_video_to_user_type keeps any value the
     * caller set; only when the key is absent (read as -1) does it become 1. startCallToUids sets
     * 0 and callUidsWithExtras sets 2 before reaching here, so 1 results only when
     * callUidsWithExtras is called with bizType 2 or a caller sets no type at all.
     */
    @Override
    public void inviteMembers(Context context, List<UserIdentityObject> targetList, Bundle extras) {
        if (context == null || targetList == null || targetList.isEmpty()) {
            return;
        }

        Logger4.log("tele_conf", TAG, "Goto video conf direct.");
        if (extras == null) {
            extras = new Bundle();
        }
        int confUserType = extras.getInt("conf_video_to_user_type", -1);
        if (confUserType == -1) {
            extras.putInt("conf_video_to_user_type", 1);
        }

        extras.putBoolean("conf_video_auto", true);
        extras.putBoolean("conf_video_3g_remind_flag", true);
        Navigation.goVideoConf(context, targetList, extras);
    }

    /**
     * Skips startCallInConversation's checks and goes straight to the menu with showChoice false,
     * so the optional conference entry is never offered on this path.
     */
    @Override
    public void inviteFromConversation(Activity context, Conversation conv) {
        startConversationCall(context, conv, false);
    }

    /**
     * Resolves one uid's profile and opens the call-select screen with the given conversation id.
     * A uid of 0 or less returns at once, and a failed lookup is only logged.
     */
    @Override
    public void callUidInConversation(final Context context, long uid, final String convId) {
        if (context == null || uid <= 0) {
            return;
        }

        List<Long> uidList = new ArrayList<Long>();
        uidList.add(uid);
        if (context != null && uidList != null && !uidList.isEmpty()) {
            ContactInterface.getInstance().getUserProfiles(uidList, new AsyncCallback<List<UserProfileObject>>() {
                @Override
                public void onDataReceived(List<UserProfileObject> list) {
                    if (list != null && !list.isEmpty()) {
                        List<UserIdentityObject> identityList = new ArrayList<UserIdentityObject>();
                        for (UserProfileObject obj : list) {
                            if (obj != null) {
                                identityList.add(UserIdentityObject.getUserIdentityObject(obj));
                            }
                        }
                        Logger4.log("tele_conf", TAG, "Go to selection for call");
                        Navigation.goCallSelect(context, identityList, convId);
                    }
                }

                @Override
                public void onProgress(List<UserProfileObject> data, int progress) {
                }

                @Override
                public void onException(String code, String reason) {
                    Logger4.log("tele_conf", TAG, AppStringUtils.concat(new String[]{"Create call get user error ", code, reason}));
                }
            });
        }
    }

    /**
     * A bizType of "2" in any letter case is rewritten as "2" and the user type is left unset, so
     * inviteMembers fills in 1. Every other call writes user type 2 into the bundle, which is
     * created if null. Both paths then fetch profiles in startVideoCallToUsers.
     */
    @Override
    public void callUidsWithExtras(Context context, List<Long> uidList, Bundle extras) {
        if (extras != null && "2".equalsIgnoreCase(extras.getString("bizType"))) {
            extras.putString("bizType", "2");
            startVideoCallToUsers(context, uidList, extras);
            return;
        }

        if (extras == null) {
            extras = new Bundle();
        }

        extras.putInt("conf_video_to_user_type", 2);
        startVideoCallToUsers(context, uidList, extras);
    }

    /**
     * Removes the current user's uid from the list in place, so the caller's list must allow
     * removal whenever it holds that uid. The remaining profiles are then fetched. More than one
     * resolved profile opens a VoIP conference, exactly one opens a direct VoIP call, and none
     * does nothing.
     */
    @Override
    public void inviteUidsWithExtras(final Context context, List<Long> uidList, final Bundle extras) {
        if (context == null || uidList == null || uidList.isEmpty()) {
            return;
        }

        // A context that is not alive leads to the network error screen. callUid instead places a
        // call with a bare identity in this case.
        if (!AppUtils.isContextAlive(context)) {
            Navigation.showNetworkError(context);
            return;
        }

        uidList.remove(Long.valueOf(UserAccountManager.getInstance().getCurrentUid()));
        AsyncCallback<List<UserProfileObject>> callback = new AsyncCallback<List<UserProfileObject>>() {
            @Override
            public void onDataReceived(List<UserProfileObject> list) {
                if (list != null && !list.isEmpty()) {
                    List<UserIdentityObject> identityList = new ArrayList<UserIdentityObject>();

                    for (UserProfileObject obj : list) {
                        if (obj != null) {
                            identityList.add(UserIdentityObject.getUserIdentityObject(obj));
                        }
                    }

                    Logger4.log("tele_conf", TAG, "Goto voip direct.");

                    String convId = null;
                    if (extras != null) {
                        convId = extras.getString("conversation_id", null);
                    }
                    int size = identityList.size();
                    // Worked example: uids [me, 7, 8] become [7, 8]. If both profiles resolve,
                    // startCallToMembers runs; if only 7 is requested, goVoipCall runs. Null
                    // profiles are dropped before the count is taken.
                    if (size > 1) {
                        startCallToMembers(context, identityList, extras);
                    } else if (size == 1) {
                        Navigation.VoipCallParams navConfig = new Navigation.VoipCallParams(identityList.get
                            (0));
                        // Missing keys read as false. Null extras leave both flags false and the
                        // conversation id null.
                        navConfig.toPstn = extras != null && extras.getBoolean("conf_voip_call_to_pstn");
                        navConfig.toRobot = extras != null
                            && extras.getBoolean("conf_voip_call_to_robot");
                        navConfig.conversationId = convId;

                        Navigation.goVoipCall(context, navConfig);
                    }
                }
            }

            @Override
            public void onProgress(List<UserProfileObject> data, int progress) {
            }

            @Override
            public void onException(String code, String reason) {
                Logger4.log("tele_conf", TAG, AppStringUtils.concat(new String[]{"createAVoIPCall get user profile fail", code, reason}));
            }
        };

        ContactInterface.getInstance().getUserProfiles(uidList, callback, uidList.size() == 1);
    }

    /**
     * Opens call-select with a null conversation id and no extras.
     */
    @Override
    public void callMembers(Context context, List<UserIdentityObject> selectedMembers) {
        Navigation.goCallSelect(context, selectedMembers, (String) null);
    }

    @Override
    public void callMembersWithExtras(Context context, List<UserIdentityObject> selectedMembers, Bundle extras) {
        Navigation.goCallSelectWithExtras(context, selectedMembers, extras);
    }

    /**
     * Wraps the single user in a list and uses the same call-select route as callMembers.
     */
    @Override
    public void callUser(Context context, UserIdentityObject user) {
        if (context == null || user == null) {
            return;
        }

        List<UserIdentityObject> targetList = new ArrayList<UserIdentityObject>();
        targetList.add(user);
        Navigation.goCallSelect(context, targetList, (String) null);
    }

    /**
     * Forces conf_video_to_user_type to 0, overwriting any caller value, before the profile lookup
     * in startVideoCallToUsers. inviteUidsFromConversation and the type 1 video menu entry come
     * through here.
     */
    @Override
    public void startCallToUids(Context context, List<Long> uidList, Bundle extras) {
        if (extras == null) {
            extras = new Bundle();
        }

        extras.putInt("conf_video_to_user_type", 0);
        startVideoCallToUsers(context, uidList, extras);
    }

    /**
     * Shared tail of callUidsWithExtras and startCallToUids. It resolves profiles, drops null
     * entries and hands the identities, with the same extras, to inviteMembers. Unlike
     * inviteUidsWithExtras, it keeps the current user's uid in the list. An empty or null result
     * stops without feedback.
     */
    private void startVideoCallToUsers(final Context context, List<Long> uidList, final Bundle extras) {
        if (context == null || uidList == null || uidList.isEmpty()) {
            return;
        }

        if (!AppUtils.isContextAlive(context)) {
            Navigation.showNetworkError(context);
            return;
        }

        AsyncCallback<List<UserProfileObject>> callback = new AsyncCallback<List<UserProfileObject>>() {
            @Override
            public void onDataReceived(List<UserProfileObject> list) {
                if (list == null || list.size() == 0) {
                    return;
                }
                List<UserIdentityObject> identityList = new ArrayList<UserIdentityObject>();

                for (UserProfileObject obj : list) {
                    if (obj != null) {
                        identityList.add(UserIdentityObject.getUserIdentityObject(obj));
                    }
                }

                inviteMembers(context, identityList, extras);
            }

            @Override
            public void onProgress(List<UserProfileObject> data, int progress) {

            }

            @Override
            public void onException(String code, String reason) {
                Logger4.log("tele_conf", TAG, AppStringUtils.concat(new String[]{"createAVideoCall get user profile fail", code, reason}));
            }
        };
        ContactInterface.getInstance().getUserProfiles(uidList, callback);
    }

    @Override
    public void inviteUidsFromConversation(Context context, List<Long> uidList) {
        startCallToUids(context, uidList, null);
    }

    /**
     * Places a system call to one uid. When the system-call switch is on and the context is a
     * DingtalkBaseActivity, a loading dialog is shown first, and each callback path below
     * dismisses it. With a live context, the profile is fetched first; otherwise a bare identity
     * holding only the uid is used. With the switch off, the call goes through
     * Navigation.goCallWithType with TYPE_SYS.
     */
    @Override
    public void callUid(final Activity context, long uid) {
        if (context == null || uid <= 0) {
            return;
        }
        if (CallFeatureSwitch.isSysCallEnabled() && context instanceof DingtalkBaseActivity) {
            ((DingtalkBaseActivity) context).showLoadingDialog(
                R.string.conf_txt_call_checking_permission_tip);
        }

        if (AppUtils.isContextAlive(context)) {
            AsyncCallback<UserProfileObject> callback = new AsyncCallback<UserProfileObject>() {
                @Override
                public void onDataReceived(UserProfileObject obj) {
                    if (obj != null) {
                        Logger4.log("tele_conf", TAG, "Goto systemCall direct.");
                        // The switch is read again here, after the asynchronous lookup, rather
                        // than reusing the value read when the dialog was shown.
                        if (CallFeatureSwitch.isSysCallEnabled()) {
                            CallLauncher.launchSystemCall(context,
                                UserIdentityObject.getUserIdentityObject(obj),
                                new ConferenceCallbacks.RequestCallback() {
                                    @Override
                                    public void onSuccess(Object result) {
                                        Logger4
                                            .log("tele_conf", TAG, "Create systemCall success.");
                                        if (context instanceof DingtalkBaseActivity) {
                                            ((DingtalkBaseActivity) context)
                                                .dismissLoadingDialog();
                                        }
                                    }

                                    @Override
                                    public void onFailure(String code, String reason,
                                                          Throwable cause) {
                                        Logger4
                                            .log("tele_conf", TAG, "Create systemCall fail.");
                                        if (context instanceof DingtalkBaseActivity) {
                                            ((DingtalkBaseActivity) context)
                                                .dismissLoadingDialog();
                                        }
                                    }
                                });
                        } else {
                            List<UserIdentityObject> targetList = new ArrayList<UserIdentityObject>();
                            targetList.add(UserIdentityObject.getUserIdentityObject(obj));
                            Navigation.goCallWithType(context, targetList, null,
                                CallTypeEnum.TYPE_SYS.valueOf());
                        }
                    } else if (context instanceof DingtalkBaseActivity) {
                        ((DingtalkBaseActivity) context).dismissLoadingDialog();
                    }
                }

                @Override
                public void onProgress(UserProfileObject data, int progress) {
                }

                @Override
                public void onException(String code, String reason) {
                    Logger4.log("tele_conf", TAG, AppStringUtils.concat(new String[]{"createSystemCall ", code, reason}));
                    if (context instanceof DingtalkBaseActivity) {
                        ((DingtalkBaseActivity) context).dismissLoadingDialog();
                    }
                }
            };
            ContactInterface.getInstance().getUserProfile(uid, callback);
        } else {
            Logger4.log("tele_conf", TAG, "Goto systemCall direct.");
            UserIdentityObject obj = new UserIdentityObject();
            obj.uid = uid;
            if (CallFeatureSwitch.isSysCallEnabled()) {
                CallLauncher.launchSystemCall(context, obj,
                    new ConferenceCallbacks.RequestCallback() {
                        @Override
                        public void onSuccess(Object result) {
                            Logger4.log("tele_conf", TAG, "Create systemCall success.");
                            if (context instanceof DingtalkBaseActivity) {
                                ((DingtalkBaseActivity) context).dismissLoadingDialog();
                            }
                        }

                        @Override
                        public void onFailure(String code, String reason, Throwable cause) {
                            Logger4.log("tele_conf", TAG, "Create systemCall fail.");
                            if (context instanceof DingtalkBaseActivity) {
                                ((DingtalkBaseActivity) context).dismissLoadingDialog();
                            }
                        }
                    });
            } else {
                List<UserIdentityObject> targetList = new ArrayList<UserIdentityObject>();
                targetList.add(obj);
                Navigation.goCallWithType(context, targetList, null,
                    CallTypeEnum.TYPE_SYS.valueOf());
            }
        }
    }

    @Override
    public boolean isVideoEnabled() {
        return CallStateManager.isVideoSupported();
    }

    /**
     * Builds a help-page URI with the query parameters brand, model, os_version, rom_version and
     * locale. The values are read from Build and the device utilities at the moment of the call.
     */
    @Override
    public String getCurrentConfId() {
        Uri uri = Uri.parse("https://tms.teleconf.example/markets/app/android/msg/help?").buildUpon()
                     .appendQueryParameter("brand", Build.BRAND)
                     .appendQueryParameter("model", Build.MODEL)
                     .appendQueryParameter("os_version", AppUtils.getOsVersion())
                     .appendQueryParameter("rom_version", DeviceInfoUtils.getRomVersion())
                     .appendQueryParameter("locale", AppUtils.getLocale()).build();
        return uri.toString();
    }

    /**
     * Returns the fixed conference list page URI, the same one startConfMeeting opens when the
     * guide is not shown.
     */
    @Override
    public String getCurrentCid() {
        return "https://qr.teleconf.example/page/confenencelist";
    }

    @Override
    public String getCurrentCorpId() {
        return ConfSettingsManager.getCorpId();
    }

    /**
     * Reads only ConfDataCenter, so a conference tracked only by VideoConfState or by the engine
     * session is reported by isConfActive but not here.
     */
    @Override
    public boolean isInCall() {
        return ConfDataCenter.getInstance().isConfOngoing();
    }

    /**
     * True only when IMInterface's conversation tag for the cid equals the fixed value 164902. An
     * empty cid gives false without a lookup.
     */
    @Override
    public boolean isCidActive(String cid) {
        if (!TextUtils.isEmpty(cid)) {
            return IMInterface.getInstance()
                              .getConversationTag(cid) == 164902L ? true : false;
        }
        return false;
    }

    /**
     * A null profile returns null; otherwise the settings manager formats the name with its flag
     * set to false.
     */
    @Override
    public String getDisplayName(UserProfileObject uobj) {
        if (uobj == null) {
            return null;
        }
        return ConfSettingsManager.getInstance().formatDisplayName(uobj, false);
    }

    @Override
    public boolean isConfActive() {
        // True if either the VideoConfState holder reports a conference or the engine holds a session.
        return VideoConfState.getInstance().isConfOngoing() || ConfEngine.EngineHolder
            .getInstance().getCurrentSession() != null;
    }

    // Returns the "ongoing" tag when the conversation carries a running, unexpired conference
    @Override
    public String getConversationCid(Conversation conv) {
        String st = null;
        // Returns null unless conv is non-null and the conversation_cell_conf_status switch, which
        // defaults to false, is on.
        if (conv == null || !MainModuleInterface.getInstance().getConfigSwitch("conf", "conversation_cell_conf_status", false)) {
            return st;
        }

        // The extension value must be exactly "1"; a missing extension also fails this test.
        String status = conv.extension("lippiVideoConfMgrConfStatus");
        if (!"1".equals(status)) {
            return st;
        }

        // Expiry is stored in seconds and compared in milliseconds. A value of 5000 becomes
        // 5,000,000 ms, and a server time at or past that returns null. A value that NumberUtils
        // resolves to 0 skips the expiry check.
        long time_s = NumberUtils.parseLongOrDefault(
            conv.extension("lippiVideoConfMgrConfExpire_s"), 0L);
        if (0 != time_s && time_s * 1000 <= AppUtils.getServerTimeMillis()) {
            return st;
        }

        return AppContextHolder.getInstance().getContext().getString(R.string.dt_conf_ongoing_tag);
    }

    /**
     * Only shows the floating conference window; no state is changed.
     */
    @Override
    public void leaveConf() {
        FloatingWindowManager.getInstance().show(BaseFloatingManager.FloatingType.FLOATING_CONF);
    }

    /**
     * Clears the in-call flag that startCallInConversation and the audio menu entry set when they
     * find a conference running.
     */
    @Override
    public void endCall() {
        ConfMessageRegistry.getInstance(
            AppContextHolder.getInstance().getContext()).setInCall(false);
    }

    /**
     * Routes on the attribute key. An empty key or value returns at once, and unknown keys are
     * only logged. Each recognised key updates PickUpConfig or the sim-card helper, and the
     * PickUpConfig keys are persisted through PreferenceStore.
     */
    @Override
    public void setConfig(String attri, String value) {
        if (TextUtils.isEmpty(attri) || TextUtils.isEmpty(value)) {
            return;
        }
        if ("autolift".equals(attri)) {
            PickUpConfig config = PickUpConfig.getInstance();
            if (!TextUtils.isEmpty(value)) {
                try {
                    Logger4.log("tele_conf", PickUpConfig.TAG, "Update pick up config: " + value);
                    JSONObject object = new JSONObject(value);
                    // isAuto is required, and when it is missing the exception is thrown before
                    // anything is saved. For {"isAuto":1,"conf":{"delay":3}}, autoPickUp becomes
                    // true and is saved, then pickUpDelay becomes 3 and is saved, while method and
                    // retry keep their old values.
                    if (!object.has("isAuto")) {
                        throw new JSONException("No value for isAuto");
                    }
                    config.autoPickUp = object.getInt("isAuto") > 0;
                    // Each value is saved right after it is set, so fields handled before a later
                    // exception stay changed both in memory and in preferences.
                    PreferenceStore.save(AppContextHolder.getInstance().getContext(), "auto_pick_up", config.autoPickUp);
                    if (config.autoPickUp) {
                        // getJSONObject throws when conf is absent. With isAuto above 0 and no
                        // conf object, the catch below runs after autoPickUp has already been
                        // saved.
                        JSONObject confObject = object.getJSONObject("conf");
                        if (confObject != null) {
                            if (confObject.has("method")) {
                                config.pickUpMethod = confObject.getInt("method");
                                PreferenceStore.save(AppContextHolder.getInstance().getContext(), "method_pick_up", config.pickUpMethod);
                            }
                            if (confObject.has("delay")) {
                                config.pickUpDelay = confObject.getInt("delay");
                                PreferenceStore.save(AppContextHolder.getInstance().getContext(), "delay_pick_up", config.pickUpDelay);
                            }
                            if (confObject.has("retry")) {
                                config.maxTryCount = confObject.getInt("retry");
                                PreferenceStore.save(AppContextHolder.getInstance().getContext(), "max_try_pick_up", config.maxTryCount);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // Both catches only print the stack trace; the caller gets no sign that
                    // parsing stopped.
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if ("auto_pick".equals(attri)) {
            PickUpConfig config = PickUpConfig.getInstance();
            if (!TextUtils.isEmpty(value)) {
                Logger4.log("tele_conf", PickUpConfig.TAG, "Update pick up status: " + value);
                // Only the exact strings FALSE and TRUE change the flag. Any other value saves the
                // current flag unchanged.
                if (value.equals("FALSE")) {
                    config.canAutoPickUp = false;
                } else if (value.equals("TRUE")) {
                    config.canAutoPickUp = true;
                }
                PreferenceStore.save(AppContextHolder.getInstance().getContext(), "can_auto_pick_up", config.canAutoPickUp);
            }
        } else if ("local_contact_filter".equals(attri)) {
            PickUpConfig config = PickUpConfig.getInstance();
            if (!TextUtils.isEmpty(value)) {
                // The value is stored as-is without parsing; only the contactFilterInfo held on
                // PickUpConfig is dropped.
                PreferenceStore.save(AppContextHolder.getInstance().getContext(), "conf_local_contact_filter_info", value);
                config.contactFilterInfo = null;
            }
        } else if ("dingcard_personal".equals(attri)
            || "dingcard_global".equals(attri)) {
            Logger4.log("tele_conf", TAG,
                AppStringUtils.concat("dingSimCard ", attri, ":", value));
            // The key is passed along with the value, so the helper receives which of the two
            // sim-card keys was set.
            TeleConfDingSimCardHelper.getInstance().updateDingSimCardSetting(attri, value);
        } else {
            Logger4.log("tele_conf", TAG, "Invalid config key " + attri);
        }
    }

    /**
     * Checks through canCallMobile with uid 0 and a null country code.
     */
    @Override
    public boolean checkCallPermission(Activity context, String countryCode, String mobile) {
        return canCallMobile(context, 0, null, mobile);
    }

    /**
     * This method and callMobile both go through CallLauncher.launchMobileCall. They differ only
     * in the final flag, true here and false there, and only this one returns the launcher's
     * result.
     */
    @Override
    public boolean canCallMobile(Activity context, long uid, String countryCode, String mobile) {
        return CallLauncher.launchMobileCall(
            context,
            uid,
            null,
            countryCode,
            mobile,
            true);
    }

    @Override
    public void callMobile(Activity context, String countryCode, String mobile) {
        CallLauncher.launchMobileCall(
            context,
            0,
            null,
            countryCode,
            mobile,
            false);
    }

    /**
     * A null activity or user does nothing.
     */
    @Override
    public void quickStartWithUser(Activity activity, UserIdentityObject userIdentityObject, TelQuickStartSource source) {
        if (null != activity && null != userIdentityObject) {
            QuickCallManager.getInstance().startCall(activity, userIdentityObject, source);
        }
    }

    /**
     * Rejects a number that QuickCallManager.canCallPhone refuses, then rejects the call while
     * QuickCallManager.started is set. This method sets that flag and never clears it. It then
     * binds the menu manager with a MenuClickAdapter that carries the callback, reports a click
     * event, and fetches biz numbers into a CallSelectionCallback with source JSAPI.
     */
    @Override
    public void queryNumberType(Activity context, String mobile,
                                final AsyncCallback<Integer> callback) {
        final QuickCallManager quickCallManager = QuickCallManager.getInstance();
        boolean allow = QuickCallManager
            .canCallPhone(context, mobile);
        if (!allow) {
            // The callback receives the message as the code argument and an empty reason.
            callback.onException("Unable to dial your own phone", "");
            return;
        }
        if (quickCallManager.started) {
            callback.onException("already Start", "");
            return;
        }

        quickCallManager.started = true;

        UserIdentityObject userIdentityObject = new UserIdentityObject();
        // Only the mobile is filled in on this identity; no uid is set.
        userIdentityObject.mobile = mobile;
        userIdentityObject.source = 1;
        quickCallManager
                .bindMenuManager(
                        context,
                        new MenuClickAdapter(quickCallManager, callback),
                        mobile);

        Map<String, String> argsMap = new HashMap<>();
        // The click event records JSAPI's numeric value as its type, matching the source passed to
        // CallSelectionCallback below.
        argsMap.put("type", String.valueOf(TelQuickStartSource.JSAPI.valueOf()));
        CallbackProxyFactory.getInstance().ctrlClicked(
                "phone_calllist_click", argsMap);
        final TelQuickStartSource source = TelQuickStartSource.JSAPI;
        ConfSettingsManager.getInstance().fetchBizNumbers(false,
                new CallSelectionCallback(
                        quickCallManager, context, userIdentityObject, source, null));
    }

    /**
     * With an empty corpId or a null callback, nothing is requested and the callback is never
     * called. Otherwise the result reaches the callback through ConfSettingsQueryCallback.
     */
    @Override
    public void checkCorpEnabled(String corpId, AsyncCallback<Boolean> callback) {
        ConfSettingsManager settingsManager = ConfSettingsManager.getInstance();
        if (!TextUtils.isEmpty(corpId) && callback != null) {
            settingsManager.fetchBizNumbersByCorp(corpId, new ConfSettingsQueryCallback(settingsManager, callback));
        }
    }

    @Override
    public List<String> getPhoneNumbers() {
        return PickUpConfig.getInstance().getConfigList();
    }

    /**
     * Returns ConfSettingsManager's member limit, the same value that caps the audio and
     * conference choosers.
     */
    @Override
    public int getCallState() {
        return ConfSettingsManager.getInstance().getMemberLimit();
    }

    /**
     * Returns TeleConfMonitor's video member count, the cap used by the video choosers.
     */
    @Override
    public int getCallType() {
        return TeleConfMonitor.getInstance().getVideoMemberCount();
    }

    /**
     * Sets the ConfSettingsManager timeout to 0, then asks it to update cloud settings with cached
     * true and no callback.
     */
    @Override
    public void startScreenShare() {
        ConfSettingsManager.getInstance().setTimeout(0L);
        ConfSettingsManager.getInstance().updateCloudSetting(true, null);
    }

    /**
     * Resets the shared singletons that onApplicationCreate and muteAll set up. The Mozi call is
     * left only after every local holder has been cleared or stopped.
     */
    @Override
    public void resetCall() {
        CallStateManager.clearState();
        PickUpConfig.getInstance().clearState();
        PickUpConfig.getInstance().clear();
        TeleConfMonitor.getInstance().stop();
        PullConfManager.getInstance().stop();
        ConfSettingsManager.getInstance().reset();
        TeleConfMoziHelper.leaveCall();
    }

    /**
     * Opens the business conference page with conf_reservation_id added. A non-Activity context
     * needs FLAG_ACTIVITY_NEW_TASK, because Android requires it to start an activity from outside
     * an activity.
     */
    @Override
    public void joinReservation(final Context context, final String confId) {
        if (context == null) {
            return;
        }

        String uriString;
        uriString = "https://qr.teleconf.example/page/businessConference";
        Navigator navigator = (Navigator) Doraemon.getArtifact("NAVIGATOR");
        navigator.from(context).to(uriString, new IntentRewriter() {
            @Override
            public Intent onIntentRewrite(Intent intent) {
                intent.putExtra("conf_reservation_id", confId);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                return intent;
            }
        });
    }

    @Override
    public void startConfMeeting(final Context context) {
        if (context == null) {
            return;
        }

        String targetUri;
        // With the switch off, the list page is always used, and the guide preference is neither
        // read nor written.
        if (MainModuleInterface.getInstance().getConfigSwitch("conf", "home_guide_enable", false)) {
            // the guide page is shown on the first entry only
            boolean firstEnter = PreferenceStore.getBoolean("conf_fir_enter_conf_home_guide", true);
            // The flag is written before navigation, so the guide is offered once even if the page
            // then fails to open.
            if (firstEnter) {
                PreferenceStore.putBoolean("conf_fir_enter_conf_home_guide", false);
            }
            if (firstEnter) {
                targetUri = "https://qr.teleconf.example/page/conf_guide";
            } else {
                targetUri = "https://qr.teleconf.example/page/confenencelist";
            }
        } else {
            targetUri = "https://qr.teleconf.example/page/confenencelist";
        }
        Navigator navigator = (Navigator) Doraemon.getArtifact("NAVIGATOR");
        navigator.from(context).to(targetUri, new IntentRewriter() {
            @Override
            public Intent onIntentRewrite(Intent intent) {
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                // CLEAR_TOP is added in both cases, so if the target screen already runs in the
                // task, the screens above it are finished.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                return intent;
            }
        });
    }

    /**
     * A null context or an empty id does nothing. joinConfWithVersion takes the same route to
     * Navigation.goJoinConf.
     */
    @Override
    public void joinConfById(Context context, String confId) {
        if (context == null || TextUtils.isEmpty(confId)) {
            return;
        }

        Navigation.goJoinConf(context, confId);
    }

    @Override
    public void joinConfWithVersion(Context context, String confId, boolean formVersion) {
        if (context == null || TextUtils.isEmpty(confId)) {
            return;
        }

        Navigation.goJoinConf(context, confId);
    }

    @Override
    public void releaseCall() {
        ConfMessageRegistry registry = ConfMessageRegistry.getInstance(
            AppContextHolder.getInstance().getContext());
        // The registered flag makes release idempotent. A second call finds the flag false and
        // does nothing. The listener fields are kept, so resumeCall registers them again.
        if (registry.registered) {
            registry.registered = false;
            ConfEventCenter.getInstance().unregister(registry.confEventListener);
            ConfEventCenter.getInstance().unregister(registry.callEventListener);
            ConfEventCenter.getInstance().unregister(registry.memberEventListener);
            ConfEventCenter.getInstance().unregister(registry.statusEventListener);
            ConfEventCenter.getInstance().unregister(registry.inviteEventListener);
            ConfEventCenter.getInstance().unregister(registry.pushEventListener);
            IMEngine.getIMService(MessageService.class).removeMessageListener(registry.messageListener);
        }
    }

    /**
     * Counterpart of releaseCall. It registers the six ConfEventCenter listeners and the IM
     * message listener only when the registry is not marked registered, and sets the flag last, so
     * repeated calls never add the listeners twice.
     */
    @Override
    public void resumeCall() {
        ConfMessageRegistry registry = ConfMessageRegistry.getInstance(
            AppContextHolder.getInstance().getContext());
        if (!registry.registered) {
            ConfEventCenter.getInstance().register(registry.confEventListener);
            ConfEventCenter.getInstance().register(registry.callEventListener);
            ConfEventCenter.getInstance().register(registry.memberEventListener);
            ConfEventCenter.getInstance().register(registry.statusEventListener);
            ConfEventCenter.getInstance().register(registry.inviteEventListener);
            ConfEventCenter.getInstance().register(registry.pushEventListener);
            IMEngine.getIMService(MessageService.class).addMessageListener(registry.messageListener);
            registry.registered = true;
        }
    }

    /**
     * For a positive uid, it requests a conference pull for that callee unless the downline switch
     * is on, in which case it only logs. Separately, any uid of 0 or more schedules
     * ConfPullTimerTask on a new Timer after 3000 ms, and the timer itself is handed to the task.
     * So uid 0 schedules the task without a pull, and a negative uid does neither.
     */
    @Override
    public void kickUser(long memberUid) {
        PullConfManager pullConfManager = PullConfManager.getInstance();
        if (memberUid > 0L) {
            if (MainModuleInterface.getInstance().getConfigSwitch("conf", "downline_biz_conf_pull", false)) {
                Logger4.log("tele_conf", PullConfManager.TAG, "pull conf api has been offline");
            } else {
                ConferenceObject object = new ConferenceObject();
                object.calleeId = memberUid;
                ConfApiClient.getInstance().pullConf(object.toIDLModel(), new PullConfCallback(pullConfManager));
            }
        }
        TeleConfMonitor alarmReporter = TeleConfMonitor.getInstance();
        if (memberUid >= 0L) {
            Timer timer = new Timer();
            timer.schedule(new ConfPullTimerTask(alarmReporter, timer, memberUid), 3000L);
        }
    }

    /**
     * Fetches group page settings, biz numbers and gray switches, initialises phone contacts, call
     * state and pick-up config, requests two cloud settings, and registers the XPN handler when
     * enabled. Each remote request through CallAdminIService is skipped silently when
     * ServiceLocator has no such service.
     */
    @Override
    public void muteAll() {
        Logger4.log("tele_conf", TAG, "pullConfConfig");
        ConfSettingsManager.getInstance().setTimeout(0L);
        ConfSettingsManager settingsManager = ConfSettingsManager.getInstance();
        ShowPageReqModel model = new ShowPageReqModel();
        // The request carries the cached page version, or 0 when no GroupPageInfo is cached.
        GroupPageInfo pageInfo = ConfSettingsManager.getGroupPageInfo();
        if (pageInfo != null) {
            model.version = pageInfo.version;
        } else {
            model.version = 0;
        }
        Logger4.log("tele_conf", ConfSettingsManager.TAG, "Group page req " + model.version);
        ConfRequestManager requestManager = ConfRequestManager.getInstance();
        ShowPageCallback showPageCallback = new ShowPageCallback(settingsManager);
        if (model != null) {
            CallAdminIService service = ServiceLocator.get(CallAdminIService.class);
            if (service != null) {
                service.getShowPage(model, new ShowPageRequestCallback(requestManager, showPageCallback));
            }
        }
        ConfSettingsManager.getInstance().fetchBizNumbers(true, null);
        TelPhoneContactInterface.getInstance().onApplicationCreate();

        // The gray-switch request runs on a worker thread named TAG. Exceptions inside it are
        // printed and swallowed, so failures there never reach this caller.
        com.alibaba.doraemon.threadpool.Thread queueThread = AppUtils.newThread(TAG);
        queueThread.start(new Runnable() {
            @Override
            public void run() {
                try {
                    ConfSettingsManager settingsManager = ConfSettingsManager.getInstance();
                    OrgEmployeeExtensionObject employee = ContactInterface.getInstance().getCurrentOrgEmployee();
                    // When there is no current employee, the gray-switch keys are requested with
                    // org id 0.
                    long orgId = employee != null ? employee.orgId : 0L;
                    List<String> keys = new ArrayList<>();
                    keys.add("permission_check_list");
                    keys.add("gray_voip_recommendation");
                    keys.add("gray_ringtone_call_mode");
                    ConfRequestManager requestManager = ConfRequestManager.getInstance();
                    Long orgIdValue = orgId;
                    GraySwitchCallback graySwitchCallback = new GraySwitchCallback(settingsManager);
                    if (keys != null && !keys.isEmpty()) {
                        CallAdminIService service = ServiceLocator.get(CallAdminIService.class);
                        if (service != null) {
                            service.getGraySwitch(orgIdValue, keys, new GrayStatusCallback(requestManager, graySwitchCallback));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        CallStateManager.getInstance().init();
        PickUpConfig.getInstance().initConfig();
        PickUpConfig pickUpConfig = PickUpConfig.getInstance();
        // Both cloud setting fetches run only when settingHandler is non-null after initConfig
        // above.
        if (pickUpConfig.settingHandler != null) {
            CloudSettingsFetcher.fetchSetting("screen_notification", new ScreenNotificationCallback(pickUpConfig));
        }
        if (pickUpConfig.settingHandler != null) {
            CloudSettingsFetcher.fetchSetting("device_compat_settings", new DeviceCompatCallback(pickUpConfig));
        }

        XpnAlertManager xpnAlertManager = XpnAlertManager.getInstance();
        // Registration happens on every call to this method while the XPN switch is on.
        if (CallFeatureSwitch.isXpnEnabled()) {
            Logger4.log("tele_conf", "TeleXpnService", "init tele xpn service");
            AliveManager.getInstance().registerXpnMessageHandler(new XpnCallAlertHandler(xpnAlertManager));
        }
    }

    /**
     * Passes false as the first argument, like queryNumberType; muteAll passes true with no
     * callback.
     */
    @Override
    public void loadBizNumbers(AsyncCallback<TelBizNumInfo> callback) {
        ConfSettingsManager.getInstance().fetchBizNumbers(false, callback);
    }

    @Override
    public void loadBizNumbersByCorp(String corpId, AsyncCallback<TelBizNumInfo> callback) {
        ConfSettingsManager.getInstance().fetchBizNumbersByCorp(corpId, callback);
    }

    @Override
    public void handleIntent(Intent intent) {
        CallStateManager.handleIntent(intent);
    }

    /**
     * A null, zero or negative toUid, or null number info, returns without navigating.
     */
    @Override
    public void callBizNumberToUid(Context context, Long toUid,
                                   TelBizNumInfo telBizNumInfo) {
        if (toUid == null || toUid <= 0 || telBizNumInfo == null) {
            return;
        }

        Navigation.goBizCallToUid(context, toUid, telBizNumInfo);
    }

    @Override
    public void callBizNumberToMobile(Context context, String toMobile,
                                      TelBizNumInfo telBizNumInfo) {
        if (context == null || TextUtils.isEmpty(toMobile)
            || telBizNumInfo == null) {
            return;
        }

        Navigation.goBizCallToMobile(context, toMobile, telBizNumInfo);
    }

    /**
     * Only logs the process id; the setup work happens in onApplicationCreate.
     */
    @Override
    public void init(Application app) {
        Logger4.log("tele_conf", TAG,
            AppStringUtils.concat("init ", String.valueOf(android.os.Process.myPid())));
    }

    /**
     * Initialises the message registry, event sync, the Mozi helper when ready, and call state. It
     * then installs the missed-call monitor at most once and loads preference-backed state on a
     * worker thread.
     */
    @Override
    public void onApplicationCreate() {
        super.onApplicationCreate();
        Logger4.log("tele_conf", TAG,
            AppStringUtils.concat("onApplicationCreate ", String.valueOf(android.os.Process.myPid())));

        ConfMessageRegistry.getInstance(AppContextHolder.getInstance().getContext()).init();
        ConfEventSyncHandler.start();
        TeleConfMoziHelper.initIfReady(AppContextHolder.getInstance().getContext(), false);
        CallStateManager.getInstance().init();

        AppStateMonitor monitor = MissedCallChecker.Holder.getInstance().monitor;
        // monitor.enabled prevents a second registration of the network, lifecycle and broadcast
        // listeners. The voip switch defaults to true here, unlike the conf switches in this
        // class, which default to false.
        if (!monitor.enabled && MainModuleInterface.getInstance().getConfigSwitch("voip", "missed_call_monitor", true)) {
            Logger4.log("tele_conf", "AppStateMonitor", "tele app state monitor initialised");
            monitor.enabled = true;
            AppStateMonitor.registerStatistics();
            LWP.addNetworkListener(new NetworkChangeListener(monitor));
            ((LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE")).registerAppStateListener(new AppStateListener(monitor));
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.SCREEN_ON");
            filter.addAction("android.intent.action.SCREEN_OFF");
            filter.addAction("com.alibaba.dingtalk.HEARTBEAT");
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            // The receiver is registered on the application context, so its lifetime is not tied
            // to an activity. monitor.refreshStates runs once right after registration.
            AppContextHolder.getInstance().getContext().registerReceiver(new ScreenStateReceiver(monitor), filter);
            monitor.refreshStates();
        }

        com.alibaba.doraemon.threadpool.Thread t = AppUtils.newThread(TelConfInterfaceImpl.TAG);
        t.start(new Runnable() {
            @Override
            public void run() {
                try {
                    // All four steps share one try block, so an exception in an earlier step skips
                    // the later ones, including the cache clearing.
                    ForegroundTracker.install(AppContextHolder.getInstance().getContext());
                    PickUpConfig.getInstance().loadSettings();
                    FavoritesManager favoritesManager = FavoritesManager.getInstance();
                    // The favorites key embeds the current uid, so each account keeps its own
                    // flag; the stored default is false.
                    String key = "conf_favorites_open" + AppContextHolder.getInstance().userSession.getCurrentUid();
                    favoritesManager.favoritesOpen = PreferenceStore.getBoolean(AppContextHolder.getInstance().getContext(), key, false);
                    ConfCacheCleaner.getInstance().clearCache();
                } catch (Exception ignore) { // keep the worker thread alive
                    ignore.printStackTrace();
                }
            }
        });
    }

    @Override
    public DingSimCardBaseSetting getSimCardSetting() {
        return TeleConfDingSimCardHelper.getInstance().getDingSimCardSetting();
    }

    @Override
    public boolean isSimCardEnabled() {
        return TeleConfDingSimCardHelper.getInstance().isShowDingSimCardEntrance();
    }

    /**
     * Validates, in this order, the context, params, params.size, params.name, the Mozi switch and
     * the absence of a current engine session. The first failure is reported through the callback
     * with code 65400, 65405 or 65409. It then creates a VideoTalk conference with params.path as
     * biz type, params.name as title and params.size as the only callee id.
     */
    @Override
    public void fetchConfInfo(final Context context, final MediaRecord params, Callback<String> callback) {
        if (context == null) {
            CallbackUtils.onException(callback, "65400", "no context");
            return;
        }

        if (params == null) {
            CallbackUtils.onException(callback, "65400", "invalid params");
            return;
        }

        if (0L == params.size) {
            CallbackUtils.onException(callback, "65400", "no callee");
            return;
        }

        if (TextUtils.isEmpty(params.name)) {
            CallbackUtils.onException(callback, "65400", "no title");
            return;
        }

        if (!CallFeatureSwitch.isMoziConfEnabled()) {
            CallbackUtils.onException(callback, "65405", "mozi conf disabled");
            return;
        }

        TeleConfMoziHelper.init(AppContextHolder.getInstance().getContext());
        if (ConfEngine.EngineHolder.getInstance().getCurrentSession() != null) {
            CallbackUtils.onException(callback, "65409", "already in conf");
            return;
        }

        CreateConfRequest createConfRequest = new CreateConfRequest(ConfType.VideoTalk);
        createConfRequest.setBizType(params.path);
        createConfRequest.setConfTitle(params.name);
        createConfRequest.addCallee(String.valueOf(params.size));
        ConfEngine.EngineHolder.getInstance().createConference(createConfRequest, new ConfCreateCallback(callback));

        // The running-call screen opens only when the engine reports a session right after
        // createConference returns; otherwise nothing is opened here.
        if (ConfEngine.EngineHolder.getInstance().getCurrentSession() != null) {
            ConfEntryNavigator.openRunningCall(context);
        }
    }

    /**
     * Accepts only params.code 10002 with a non-empty message, and sends the message as the
     * conference id to queryConferenceRecord. ConfRecordCallback delivers the outcome to the
     * callback.
     */
    @Override
    public void fetchConfDetail(IdNameEntry params, Callback<ContactSyncState> callback) {
        if (params == null) {
            CallbackUtils.onException(callback, "65400", "invalid params");
            return;
        }

        if (TextUtils.isEmpty(params.message)) {
            CallbackUtils.onException(callback, "65400", "no conf id");
            return;
        }

        if (params.code != 10002) {
            CallbackUtils.onException(callback, "65400", "call type not supported");
            return;
        }

        MoziConfAppService moziConfAppService = ServiceLocator.get(MoziConfAppService.class);

        if (moziConfAppService == null) {
            CallbackUtils.onException(callback, "65600", "no app service");
            return;
        }

        MoziQueryConferenceRecordModel moziQueryConferenceRecordModel = new MoziQueryConferenceRecordModel();
        moziQueryConferenceRecordModel.conferenceId = params.message;
        moziConfAppService.queryConferenceRecord(moziQueryConferenceRecordModel, new ConfRecordCallback(callback));
    }

    /**
     * Looks up the member whose id is params.timestamp, as a string, in the current engine
     * session, which must be Running. The member must have a video stream. The member is then
     * updated through SessionMemberCallback, which is given the ScreenshotCallback that wraps the
     * caller's callback.
     */
    @Override
    public void fetchConfId(TextStyle params, final Callback<String> callback) {
        if (params == null) {
            CallbackUtils.onException(callback, "66400", "no params");
            return;
        }

        if (0L == params.timestamp) {
            CallbackUtils.onException(callback, "66400", "no target");
            return;
        }

        final IConfSession session = ConfEngine.EngineHolder.getInstance().getCurrentSession();

        // A session that exists but is not in the Running state is refused the same way as no
        // session.
        if (session == null || session.getState() != IConfSession.ConfState.Running) {
            CallbackUtils.onException(callback, "66404", "no active conf");
            return;
        }

        final ConfMember member = session.findMember(String.valueOf(params.timestamp));

        if (member == null) {
            CallbackUtils.onException(callback, "66601", "target member not found");
            return;
        }

        if (!member.hasVideoStream()) {
            CallbackUtils.onException(callback, "66601", "target member has no video stream");
            return;
        }

        ScreenshotCallback screenshotCallback = new ScreenshotCallback(callback, params);
        if (session != null && member != null) {
            session.updateMember(member, new SessionMemberCallback(screenshotCallback, session, member));
        } else {
            MainThreadCallbacks.postFailure(screenshotCallback, ErrorInfo.fromMessages(new String[]{"no params"}));
        }
    }

    /**
     * Deletes the screenshot capture directory through FileUtils when it exists; a missing
     * directory is left alone.
     */
    @Override
    public void switchCamera() {
        File captureDir = ScreenshotSaver.getCaptureDir();

        if (captureDir.exists()) {
            FileUtils.deleteDir(captureDir);
        }
    }

    /**
     * Sends corpId and staffId, unchecked, to the app service's getUid. Only a missing service is
     * reported, with code 65600.
     */
    @Override
    public void fetchStaffToken(final String corpId, final String staffId, Callback<String> callback) {
        MoziConfAppService moziConfAppService = ServiceLocator.get(MoziConfAppService.class);

        if (moziConfAppService == null) {
            CallbackUtils.onException(callback, "65600", "no app service");
            return;
        }

        MoziGetUidModel moziGetUidModel = new MoziGetUidModel();
        moziGetUidModel.corpId = corpId;
        moziGetUidModel.staffId = staffId;
        moziConfAppService.getUid(moziGetUidModel, new ConfUidCallback(callback));
    }

    /**
     * With the join-info switch on, it fetches join info for confId and opens the pre-join screen
     * with the info's title and host name. Null info shows the timeout toast, and a failure goes
     * to DdErrorHandler with the same string. With the switch off, it joins directly by id. This
     * method resolves the service from BeanRegistry, while fetchConfDetail and fetchStaffToken use
     * ServiceLocator.
     */
    @Override
    public void openConfDetail(final Context context, final String confId) {
        if (CallFeatureSwitch.isJoinInfoEnabled()) {
            TeleConfMoziHelper.init(AppContextHolder.getInstance().getContext());
            ConfResultCallback callback = new ConfResultCallback() {

                @Override
                public void onSuccess(Object data) {
                    JoinConfInfo confInfo = (JoinConfInfo) data;
                    DDLog.d(TelConfInterfaceImpl.TAG, "getJoinConfInfo onSuccess");
                    if (confInfo == null) {
                        DDLog.info(TelConfInterfaceImpl.TAG, "getJoinConfInfo onSuccess: confInfo is null");
                        AppUtils.showToast(R.string.dt_error_lwp_timeout);
                        return;
                    }
                    ConfEntryNavigator.getInstance().joinWithPreJoin(context,
                        confId, confInfo.title, confInfo.hostName);
                }

                @Override
                public void onFailure(ErrorInfo info) {
                    DDLog.info(TelConfInterfaceImpl.TAG, ConfStringUtils.concat(new String[]{"getJoinConfInfo onFail: ", ErrorInfo.describe(info)}));
                    DdErrorHandler.handle(info, R.string.dt_error_lwp_timeout);
                }
            };

            DDLog.d("MoziConfMgrImpl", "getConfInfoDetail");
            MoziConfAppService moziConfAppService = BeanRegistry.get(MoziConfAppService.class);

            if (moziConfAppService == null) {
                // A missing service fails the local callback on the main thread, so DdErrorHandler
                // handles it the same way as a request failure.
                MainThreadCallbacks.postFailure(callback, ErrorInfo.fromMessages(new String[]{"no app service"}));
                return;
            }

            MoziGetJoinInfoModel moziGetJoinInfoModel = new MoziGetJoinInfoModel();
            moziGetJoinInfoModel.conferenceId = confId;
            moziConfAppService.getJoinInfo(moziGetJoinInfoModel, new JoinInfoCallback(callback));
        } else {
            ConfEntryNavigator.getInstance().joinById(context, confId);
        }
    }

    /**
     * Only shows the terminated toast; no state is reset here.
     */
    @Override
    public void resetConf() {
        AppUtils.showToast(R.string.conf_txt_terminated);
    }

    /**
     * Shares confId into the conversation through shareConfToIM and shows a success or failure
     * toast. A null conversation or an empty conversation id is logged and skipped, while confId
     * itself is not checked.
     */
    @Override
    public void bindConfToConversation(String confId, Conversation conv) {
        if (conv == null || TextUtils.isEmpty(conv.conversationId())) {
            DDLog.info(TAG, AppStringUtils.concat(new String[]{"shareConfToConversation failed: conv null!"}));
            return;
        }
        String convId = conv.conversationId();
        ConfResultCallback callback = new ConfResultCallback() {

            @Override
            public void onSuccess(Object data) {
                AppUtils.showToast(R.string.and_share_success);
            }

            @Override
            public void onFailure(ErrorInfo info) {
                DDLog.info(TAG, AppStringUtils.concat(new String[]{"shareConfToConversation failed: ", ErrorInfo.describe(info)}));
                AppUtils.showToast(R.string.and_share_fail);
            }
        };

        DDLog.d("MoziConfMgrImpl", "shareConfToConversation");
        MoziConfAppService moziConfAppService = BeanRegistry.get(MoziConfAppService.class);

        if (moziConfAppService == null) {
            MainThreadCallbacks.postFailure(callback, ErrorInfo.fromMessages(new String[]{"no app service"}));
            return;
        }

        MoziShareConfToIMModel moziShareConfToIMModel = new MoziShareConfToIMModel();
        moziShareConfToIMModel.conferenceId = confId;
        moziShareConfToIMModel.conversationId = convId;
        moziConfAppService.shareConfToIM(moziShareConfToIMModel, new ShareConfCallback(callback));
    }
}
