/*
 * Runs one video conference call between the conference view and the conference SDK. It builds a
 * list of participant windows, asks the conference server to create, join, refuse, end or control
 * the conference, then joins the SDK room and turns SDK callbacks and server pushes into
 * window-state changes and view events. windowObjects is the shared state: initDefaultMembers puts
 * the local user at index 0, later code reads getWindow(0) as the local user, and list positions
 * are the positions reported to the view. The expected order is: construct with a view, then init,
 * then initDefaultMembers, then createConference for the caller or joinConference for the callee,
 * and finally destroy. Callbacks can arrive off the main thread, so most view updates are posted
 * through MainHandler, while two timers watch the create request and unanswered invitations.
 */
package unnamed;

import static com.alibaba.android.teleconf.presenters.conf.ConfContract.ConfAction.ACTION_ADD_MEM;
import static com.alibaba.android.teleconf.presenters.conf.ConfContract.ConfAction.ACTION_CLOSE_CAM;
import static com.alibaba.android.teleconf.presenters.conf.ConfContract.ConfAction.ACTION_CREATE_CONF;
import static com.alibaba.android.teleconf.presenters.conf.ConfContract.ConfAction.ACTION_JOIN_CONF;
import static com.alibaba.android.teleconf.presenters.conf.ConfContract.ConfAction.ACTION_KICK_MEM;
import static com.alibaba.android.teleconf.presenters.conf.ConfContract.ConfAction.ACTION_LEAVE_CONF;
import static com.alibaba.android.teleconf.presenters.conf.ConfContract.ConfAction.ACTION_MUTE_ALL;
import static com.alibaba.android.teleconf.presenters.conf.ConfContract.ConfAction.ACTION_MUTE_MEM;
import static com.alibaba.android.teleconf.presenters.conf.ConfContract.ConfAction.ACTION_OPEN_CAM;
import static com.alibaba.android.teleconf.presenters.conf.ConfContract.ConfAction.ACTION_RECALL_MEM;
import static com.alibaba.android.teleconf.presenters.conf.ConfContract.ConfAction.ACTION_STATE_CHANGE;
import static com.alibaba.android.teleconf.presenters.conf.ConfContract.ConfAction.ACTION_UNMUTE_ALL;
import static com.alibaba.android.teleconf.presenters.conf.ConfContract.ConfAction.ACTION_UNMUTE_MEM;
import static com.alivc.live.conf.AlivcVideoConfConstants.AlivcVideoConfVideoStreamType.AlivcVideoConfVideoStreamTypeAudioOnly;
import static com.alivc.live.conf.AlivcVideoConfConstants.AlivcVideoConfVideoStreamType.AlivcVideoConfVideoStreamTypeLarge;
import static com.alivc.live.conf.AlivcVideoConfConstants.AlivcVideoConfVideoStreamType.AlivcVideoConfVideoStreamTypeScreenShare;
import static com.alivc.live.conf.AlivcVideoConfConstants.AlivcVideoConfVideoStreamType.AlivcVideoConfVideoStreamTypeSmall;
import static com.alivc.live.conf.AlivcVideoConfConstants.RenderMode.AliRTCSdk_Auto_Mode;
import static com.alivc.live.conf.AlivcVideoConfConstants.RenderMode.AliRTCSdk_FillBlcak_Mode;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.teleconf.data.TeleVideoMemberObject;
import com.alibaba.android.teleconf.data.TeleVideoUserWindowObject;
import com.alibaba.android.teleconf.data.VideoConfInviteObject;
import com.alibaba.android.teleconf.data.VideoConfRoomInfoObject;
import com.alibaba.android.teleconf.operation.TeleConfAlarmHelper;
import com.alibaba.android.teleconf.presenters.conf.ConfContract.ConfAction;
import com.alibaba.android.teleconf.presenters.conf.ConfContract.RingType;
import com.alibaba.android.teleconf.presenters.manger.VideoConfContract;
import com.alibaba.android.teleconf.sdk.idl.model.VideoConfFocusPushModel;
import com.alibaba.android.teleconf.sdk.idl.model.VideoConferenceControlModel;
import com.alibaba.android.teleconf.sdk.idl.model.VideoConferenceCreateModel;
import com.alibaba.android.teleconf.sdk.idl.model.VideoConferenceCreateResultModel;
import com.alibaba.android.teleconf.sdk.idl.model.VideoConferenceInfoModel;
import com.alibaba.android.teleconf.sdk.idl.model.VideoConferenceOperationResultModel;
import com.alibaba.android.teleconf.sdk.idl.model.VideoConferencePullMembersModel;
import com.alibaba.android.teleconf.sdk.idl.model.VideoConferenceStatusModel;
import com.alibaba.android.teleconf.sdk.idl.service.VideoConfMgrIService;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.wukong.openav.external.IAVService;
import com.alibaba.wukong.openav.external.utils.VoipRinger;
import com.alivc.live.conf.AlivcPublishConfig;
import com.alivc.live.conf.AlivcPublishConfig.PublishMediaStream;
import com.alivc.live.conf.AlivcVideoConf;
import com.alivc.live.conf.AlivcVideoConfCallbackListener;
import com.alivc.live.conf.AlivcVideoConfCollectStatusListener;
import com.alivc.live.conf.AlivcVideoConfConstants;
import com.alivc.live.conf.AlivcVideoConfError;
import com.alivc.live.conf.AlivcVideoConfListener;
import com.alivc.live.conf.AlivcVideoConfNetworkListener;
import com.alivc.live.conf.AlivcVideoConfNotifyListener;
import com.alivc.live.conf.AlivcVideoConfParticipantInfo;
import com.alivc.live.conf.AlivcVideoConfParticipantStatus;
import com.alivc.live.conf.AlivcVideoConfSubscribeInfo;
import com.alivc.live.conf.AlivcVideoConfUserInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledFuture;

import org.webrtc.sdk.SophonSurfaceView;

/**
 * Implements the view's presenter contract and the SDK listener interfaces, so init can register
 * this one object as the SDK's callback, status-collection, notify and error listener. Server
 * request callbacks and package-level push handlers (onFocusPush, onConfInfoPush,
 * onConfStatusPush) feed into the same window list.
 */
public class VideoConfPresenter implements VideoConfContract.Presenter, AlivcVideoConfCallbackListener,
        AlivcVideoConfCollectStatusListener, AlivcVideoConfListener, AlivcVideoConfNetworkListener,
        AlivcVideoConfNotifyListener {

    static final String TAG = VideoConfPresenter.class.getSimpleName();

    /**
     * Target of all UI notifications. It is null when the presenter is built without a view, so
     * uses are guarded with a null check.
     */
    VideoConfContract.ConfView view;
    private Context context;
    /**
     * SDK instance taken from VideoConfFactory in init and set to null in destroy. While it is
     * null, most operations here return without doing anything.
     */
    private AlivcVideoConf videoConf;
    /**
     * Ringer owned by this presenter. startRing may drop it and create a new one, and destroy
     * releases it.
     */
    private VoipRinger ringer;
    /**
     * Participant windows, created lazily as a CopyOnWriteArrayList. Timer tasks, SDK callbacks
     * and profile callbacks can iterate it while other code adds windows, and each iteration sees
     * a snapshot. An index into this list is the position passed to the view, so removing an entry
     * shifts the positions of all later windows.
     */
    List<TeleVideoUserWindowObject> windowObjects;

    /**
     * Join credentials for SDK joinChat. They come from the invite in init, or from the create
     * result in createConference. Its conference id is also the id that every server push is
     * matched against, and pushes are dropped while this is null.
     */
    AlivcVideoConfUserInfo userInfo;
    /**
     * Member limit from init. It is passed to the member chooser as count_limit and, for bizType
     * 1, written into the create request's JSON.
     */
    private int maxMemNumber;
    /**
     * Taken from init's videoType and defaults to 1. A value of 0 changes several paths: a remote
     * leave or a remote rejection terminates the conference, a publish failure terminates it, a
     * subscribe success also refreshes the window, and the completion text is different.
     */
    int callType;
    /**
     * Business type. bizType 1 gets special handling throughout: the host is held with mic and
     * camera muted, bizExtInfo carries a single joiner uid, and mute-all and participant-status
     * handling treat the host differently.
     */
    int bizType;
    private String conversationId;
    /**
     * Whether the create request has been answered. createConference sets it to false just before
     * scheduling the refresh task, and cancelCreateTimeout sets it back to true. refreshMembers
     * skips redraws that are not forced once it is true, and endConference treats an empty
     * conference id as a local-only end only while it is false.
     */
    boolean createDone;
    /**
     * Uid of the conference host. It comes from the invite, or from the caller id after this
     * presenter creates the conference, and is compared against the current uid to decide
     * host-only behaviour.
     */
    long hostId;
    /**
     * For bizType 1, a single user uid kept as a string. It is read back with
     * NumberUtils.parseLong using a default of 0, so a missing value matches no real positive uid.
     */
    String bizExtInfo;
    /**
     * Camera permission state, starting as granted. While it is false, enableCamera does nothing
     * and a successful publish marks the local window as audio-only.
     */
    private boolean permissionGranted;
    /**
     * Last value passed to enableCamera once a camera has been found. It is stored before the SDK
     * call, so it keeps the requested value even if opening or closing the camera throws.
     */
    private boolean cameraEnabled;
    private LocalBroadcastManager broadcastManager;
    private BroadcastReceiver chooseMemberReceiver;
    private IAVService.AudioDeviceListener phoneListener;
    private AccountHelper.AccountListener messageListener;
    /**
     * Read only when the join succeeds: if this or bluetoothOutputActive is true, output is
     * switched to the receiver on the main thread. Inside this class it is only initialised.
     */
    boolean speakerRefreshNeeded;
    boolean audioRouteChanged;
    /**
     * Guards VolumeCheckRunnable so onPublish posts it at most once for the lifetime of this
     * presenter. Nothing here resets it.
     */
    private boolean volumeCheckScheduled;
    /**
     * When true at join time, output is moved off the speaker and a bluetooth tip toast is shown,
     * except to a bizType 1 host.
     */
    boolean bluetoothOutputActive;
    /** Set by PhoneAndHeadsetListener while a phone call is off hook. */
    boolean phoneInCall;
    boolean endPending;
    /**
     * Set once endConference commits to leaving. It blocks repeated ends, and it makes a join
     * success that arrives during leaving call leaveChat at once. The leave callbacks and destroy
     * clear it.
     */
    private boolean leaving;
    /**
     * Prevents a second joinChat while one is in flight. createConference's success path and
     * joinConference set it, and the join success and failure callbacks clear it.
     */
    private boolean joining;
    /**
     * True from join success until a leave callback. endConference calls leaveChat only while it
     * is true; otherwise it tells the view the conference ended.
     */
    boolean joinedChat;
    /**
     * Set when this user refuses with notification. endConference then skips its own server status
     * update and the empty-id check, and goes straight to leaving.
     */
    private boolean refusedLocally;
    /**
     * Starts true and is cleared only by setPreviewHandled. While it is true, createConference,
     * joinConference and startPreviewIfNeeded open the local preview, so the preview can be opened
     * more than once until the view reports it handled.
     */
    private boolean previewPending;

    /**
     * Title passed to view.onConfEnded. It stays null unless a local refusal or a remote rejection
     * in a callType 0 call sets it.
     */
    String rejectTitle;

    /**
     * 60-second task that marks still-pending members as failed. startCallTimeout replaces it and
     * cancelCallTimeout clears it.
     */
    private TimerTask callTimeoutTask;
    private ScheduledFuture callTimeoutFuture;

    /**
     * 2-second task scheduled by createConference. cancelCreateTimeout cancels it once the create
     * request answers.
     */
    private TimerTask refreshTask;
    private ScheduledFuture refreshFuture;

    /**
     * Activity of the view. It is used for string resources, surface views and lifecycle-bound
     * callback wrappers, and it is null when no view was given.
     */
    Activity activity;

    /**
     * Window last selected by setMainWindow, together with its list position on the next field.
     * removeWindow does not update either of them.
     */
    private TeleVideoUserWindowObject mainWindowObject;
    private int mainWindowIndex;

    /**
     * Sets every flag to its starting value, then binds to the view. A view without an activity is
     * rejected with a RuntimeException, while a null view is accepted and leaves activity null.
     * The presenter registers itself on the view before returning, so the view can call back into
     * it at once.
     */
    public VideoConfPresenter(VideoConfContract.ConfView view) {
        createDone = false;
        cameraEnabled = true;
        permissionGranted = true;
        callType = 1;
        bizType = 0;
        hostId = 0;
        speakerRefreshNeeded = false;
        audioRouteChanged = false;
        volumeCheckScheduled = false;
        bluetoothOutputActive = false;
        endPending = false;
        leaving = false;
        joining = false;
        joinedChat = false;
        refusedLocally = false;
        previewPending = true;

        // Context comes from the app-wide holder rather than the view, so it is available even
        // when the view is null.
        context = AppContextHolder.getInstance().getContext();
        this.view = view;
        if (this.view != null) {
            this.activity = this.view.getActivity();
            if (activity == null) {
                throw new RuntimeException("Invalid param");
            }
            this.view.setPresenter(this);
        }
    }

    /**
     * Prepares the presenter before any create or join. It wires up audio-route and push
     * listeners, obtains the SDK instance, copies an optional invite into userInfo and the shared
     * VideoConfState, registers the member-chooser receiver and turns the speaker on. With an
     * invite, bizType and hostId come from the invite and the bizType argument is ignored; without
     * one, userInfo is left for createConference to fill. The listeners are created once and
     * reused if init runs again.
     */
    @Override
    public final void init(int maxNumber, int videoType, int bizType, VideoConfInviteObject objectForVideoConf, String convId) {
        if (this.phoneListener == null) {
            this.phoneListener = new PhoneAndHeadsetListener(this);
        }
        if (messageListener == null) {
            messageListener = new ConfMessageListener(this);
        }
        // The route manager is started before the phone listener is added, so its avService is
        // available for the lookups that follow.
        AudioRouteManager.getInstance(context).start();
        AudioRouteManager routeManager = AudioRouteManager.getInstance(context);
        if (routeManager.avService != null) {
            routeManager.avService.addListener(phoneListener);
        }
        routeManager = AudioRouteManager.getInstance(context);
        // Reports the current output device to the listener once, so it starts from the real
        // route. A wired headset takes precedence, and bluetooth is reported only when no wired
        // headset is on.
        if (routeManager.avService != null && routeManager.avService.isWiredHeadsetOn()) {
            this.phoneListener.onHeadsetChanged(true, true);
        } else if (AudioRouteManager.getInstance(context).isBluetoothConnected()) {
            this.phoneListener.onBluetoothChanged(true, true, true);
        }
        ConfEventCenter.getInstance().register(messageListener);
        if (context != null) {
            ConfLogger.info(TAG, "Init video conf instance");
            // This presenter is registered on the SDK for four listener kinds. destroy sets all
            // four back to null before releasing the instance.
            videoConf = VideoConfFactory.getInstance(context);
            if (videoConf != null) {
                videoConf.setVideoConfCallBackListener(this);
                videoConf.setVideoConfCollectStatusListener(this);
                videoConf.setVideoConfNotifyListener(this);
                videoConf.setVideoConfErrorListener(this);
            }
        }
        this.maxMemNumber = maxNumber;
        callType = videoType;
        conversationId = convId;
        if (objectForVideoConf != null) {
            if (objectForVideoConf != null) {
                if (userInfo == null) {
                    userInfo = new AlivcVideoConfUserInfo();
                }
                userInfo.setConferenceId(objectForVideoConf.conferenceId);
                userInfo.setAppid(objectForVideoConf.appId);
                userInfo.setNonce(objectForVideoConf.conferenceNonce);
                userInfo.setTimestamp(objectForVideoConf.conferenceTimestamp);
                // The SDK user id is the current uid as a decimal string. SDK callbacks hand ids
                // back as strings, and these are parsed back with parseLong before window lookup.
                userInfo.setUserId(String.valueOf(UserAccountManager.getInstance().getCurrentUid()));
                if(objectForVideoConf.gslbs != null) {
                    // The gslb list is copied into a pre-sized array because the SDK setter takes
                    // a String array.
                    String[] gslbsArr = new String[objectForVideoConf.gslbs.size()];
                    userInfo.setGslb(objectForVideoConf.gslbs.toArray(gslbsArr));
                }
                userInfo.setToken(objectForVideoConf.token);
                userInfo.setSession(objectForVideoConf.sessionId);
                hostId = objectForVideoConf.hostId;

                this.bizType = objectForVideoConf.bizType;
                this.bizExtInfo = objectForVideoConf.bizExtInfo;
                // VideoConfState is a process-wide singleton holding room info, host and timing.
                // destroy resets it only when the conference is not kept alive.
                VideoConfState.getInstance().roomInfo = new VideoConfRoomInfoObject(objectForVideoConf);
                VideoConfState.getInstance().hostUid = objectForVideoConf.hostId;
                VideoConfState.getInstance().setStartTime(objectForVideoConf.startTime);
                VideoConfState.getInstance().confDuration = objectForVideoConf.confDuration;
            }
        } else {
            this.bizType = bizType;
        }
        if (chooseMemberReceiver == null) {
            chooseMemberReceiver = new ChooseMemberReceiver(this);
        }
        IntentFilter filter = new IntentFilter();
        // The chooser returns results as local broadcasts with these two actions.
        // ChooseMemberReceiver handles them, and destroy unregisters it.
        filter.addAction("com.workapp.choose.people.from.group.member");
        filter.addAction("com.workapp.choose.people.from.contact");
        if (broadcastManager == null) {
            broadcastManager = LocalBroadcastManager.getInstance(context);
        }
        broadcastManager.registerReceiver(chooseMemberReceiver, filter);
        // The speaker is turned on only if isSpeakerOn does not already report it, because force
        // is false.
        setSpeakerOutput(true, false);
        joinedChat = false;
    }

    /**
     * Rebuilds windowObjects from the invite list: the local user first, marked as main, then each
     * other invitee in order. An empty list or an unknown current user leaves the existing list
     * untouched. The window whose uid equals hostId is marked as caller. For bizType 1 that host
     * is put on hold with camera and mic muted and described with the joiner's nick. For example,
     * with bizExtInfo "200" and invitees 200 and 300, the windows are self, 200 and 300, and the
     * nick of 200 goes into the host's description.
     */
    @Override
    public final void initDefaultMembers(List<UserIdentityObject> inviteMembers) {
        if (inviteMembers == null || inviteMembers.isEmpty()) {
            return;
        }
        ConfLogger.info(TAG, AppStringUtils.concat("init default members: ", String.valueOf(inviteMembers.size())));
        if (inviteMembers != null && !inviteMembers.isEmpty()) {
            TeleVideoUserWindowObject ownerObj = null;
            UserIdentityObject ownerIdentityObj = UserIdentityObject.getUserIdentityObject(UserAccountManager.getInstance().getCurrentUser());
            if (ownerIdentityObj == null) {
                return;
            }
            // A missing or unparsable bizExtInfo yields 0, so no invitee name is picked as the
            // joiner.
            long joinerUserId = NumberUtils.parseLong(bizExtInfo, 0L);

            if (windowObjects == null) {
                windowObjects = new CopyOnWriteArrayList<>();
            } else {
                // Any previous windows are discarded, so positions held by the view from an
                // earlier list become invalid.
                windowObjects.clear();
            }
            TeleVideoUserWindowObject selfObj = new TeleVideoUserWindowObject();
            selfObj.isMain = true;
            selfObj.member = new TeleVideoMemberObject();
            selfObj.member.setUser(ownerIdentityObj);
            selfObj.member.setUserState(TeleVideoMemberObject.State.USER_STATE_JOINING);
            selfObj.member.setType(TeleVideoMemberObject.ShowType.OwnerType);
            // The host may be the local user. The loop below can override ownerObj, so the last
            // window with the host uid wins.
            if (hostId == ownerIdentityObj.uid) {
                ownerObj = selfObj;
            }
            windowObjects.add(selfObj);
            ConfLogger.info(TAG, AppStringUtils.concat("Add cache self ", String.valueOf(ownerIdentityObj.uid)));
            String joinerName = null;
            for (UserIdentityObject userObj : inviteMembers) {
                // The local user is skipped because index 0 already represents them, even if the
                // invite list contains them.
                if (userObj != null && userObj.uid != UserAccountManager.getInstance().getCurrentUid()) {
                    TeleVideoUserWindowObject window = new TeleVideoUserWindowObject();
                    window.isMain = false;
                    window.member = new TeleVideoMemberObject();
                    window.member.setUser(userObj);
                    window.member.setUserState(TeleVideoMemberObject.State.USER_STATE_JOINING);

                    if (hostId == userObj.uid) {
                        ownerObj = window;
                    }
                    if (joinerUserId == userObj.uid) {
                        joinerName = userObj.nick;
                    }
                    // contains uses TeleVideoUserWindowObject.equals. A duplicate uid in the
                    // invite list is filtered out only if that equals compares member contents.
                    if (!windowObjects.contains(window)) {
                        windowObjects.add(window);
                        ConfLogger.info(TAG, AppStringUtils.concat("Add cache init ", String.valueOf(userObj.uid)));
                    }
                }
            }
            if (ownerObj != null) {
                ownerObj.member.setCaller(true);
                if (bizType == 1) {
                    ownerObj.member.setUserState(TeleVideoMemberObject.State.USER_STATE_RUNNING_HOLD);
                    ownerObj.member.setCameraMuted(true);
                    ownerObj.member.setMicMuted(true);
                    if (!TextUtils.isEmpty(joinerName)) {
                        ownerObj.member.setUserStateDes(activity.getString(R.string.and_conference_member_state_des, joinerName));
                    }
                }
            }
            // Makes the local window at index 0 the main window and records it in mainWindowObject
            // and mainWindowIndex.
            setMainWindow(0);
        }
    }

    /**
     * The argument is ignored. The call only stops create, join and startPreviewIfNeeded from
     * opening the preview again.
     */
    @Override
    public final void setPreviewHandled(boolean startPreview) {
        previewPending = false;
    }

    @Override
    public final List<TeleVideoUserWindowObject> getWindowObjects() {
        return windowObjects;
    }

    /**
     * Moves the main marker to the window at windowIndex and returns it, or returns null when the
     * list is empty or the index is out of range. The whole update runs under this object's lock,
     * so concurrent calls cannot leave two windows marked main. If the entry at a valid index is
     * null, every window ends with isMain false while mainWindowObject and mainWindowIndex keep
     * their old values.
     */
    @Override
    public final TeleVideoUserWindowObject setMainWindow(int windowIndex) {
        TeleVideoUserWindowObject window = null;
        synchronized (this) {
            if (windowObjects != null && !windowObjects.isEmpty() && windowIndex >= 0 && windowIndex < windowObjects.size()) {
                for(TeleVideoUserWindowObject windowObject : windowObjects) {
                    if (windowObject != null) {
                        windowObject.isMain = false;
                    }
                }
                if (windowObjects.get(windowIndex) != null) {
                    window = windowObjects.get(windowIndex);
                    window.isMain = true;
                    mainWindowObject = window;
                    mainWindowIndex = windowIndex;
                    ConfLogger.info(TAG, AppStringUtils.concat("Main window index: ", String.valueOf(mainWindowIndex)));
                }
            }
        }
        return window;
    }

    @Override
    public final TeleVideoUserWindowObject getMainWindow() {
        return mainWindowObject;
    }

    @Override
    public final int getMainWindowIndex() {
        return mainWindowIndex;
    }

    /**
     * Bounds-checked access. It returns null for an empty list or an out-of-range index instead of
     * throwing, which is why callers such as onPublishSuccess only null-check the result.
     */
    @Override
    public final TeleVideoUserWindowObject getWindow(int index) {
        if (windowObjects == null || windowObjects.isEmpty() || index < 0 || index >= windowObjects.size()) {
            return null;
        }
        return windowObjects.get(index);
    }

    /**
     * Removes by position when in range and ignores anything else. Later windows shift down one
     * place, so positions already handed to the view or held in timer callbacks now point one
     * window further on.
     */
    @Override
    public final void removeWindow(int index) {
        if (windowObjects != null && !windowObjects.isEmpty() && index >= 0 && index < windowObjects.size()) {
            windowObjects.remove(index);
        }
    }

    /**
     * Caller path: sends the create request with the local user as host and caller and every other
     * window's uid as a callee, then joins the SDK room when the server answers. Preview and
     * onConfStarting are posted first, and a 2-second refresh timer runs until the reply. The
     * method needs initDefaultMembers to have filled windowObjects and returns silently if it has
     * not.
     */
    @Override
    public final void createConference() {
        if (windowObjects == null || windowObjects.isEmpty()) {
            return;
        }
        ConfLogger.info(TAG, "Create video conf");
        final VideoConferenceCreateModel param = new VideoConferenceCreateModel();
        param.hostess = UserAccountManager.getInstance().getCurrentUid();
        param.callerId = UserAccountManager.getInstance().getCurrentUid();
        param.callerNick = UserAccountManager.getInstance().getCurrentNick();
        param.calleeIds = new ArrayList<>();
        param.confType = 0;
        param.calltype = callType;
        if (!TextUtils.isEmpty(conversationId)) {
            param.conversationId = conversationId;
        }
        param.bizType = String.valueOf(bizType);
        String userNick = null;
        TeleVideoUserWindowObject selfObj = null;
        for(TeleVideoUserWindowObject windowObject : windowObjects) {
            if (windowObject != null && windowObject.member != null && windowObject.member.getUser() != null) {
                UserIdentityObject userObj = windowObject.member.getUser();
                if (userObj.uid != UserAccountManager.getInstance().getCurrentUid()) {
                    param.calleeIds.add(userObj.uid);
                    // For bizType 1 only the first callee is recorded. With windows self 100, 200
                    // and 300 and maxMemNumber 9, extInfo and bizExtInfo become "200" and the JSON
                    // becomes {"remote_controllers":[100],"count_limit":"9"}, while calleeIds
                    // stays [200, 300].
                    if (bizType == 1 && TextUtils.isEmpty(param.extInfo)) {
                        param.extInfo = String.valueOf(userObj.uid);
                        bizExtInfo = param.extInfo;
                        userNick = userObj.nick;
                        JSONObject object = new JSONObject();
                        JSONArray array = new JSONArray();
                        array.add(UserAccountManager.getInstance().getCurrentUid());
                        object.put("remote_controllers", array);
                        object.put("count_limit", String.valueOf(maxMemNumber));
                        param.extInfoJsonString = object.toJSONString();
                    }
                } else {
                    selfObj = windowObject;
                }
            }
        }
        // The local window is marked as caller. For bizType 1 it is held with mic and camera
        // muted, matching what initDefaultMembers does for a host window.
        if (selfObj != null) {
            selfObj.member.setCaller(true);
            if (bizType == 1) {
                selfObj.member.setUserState(TeleVideoMemberObject.State.USER_STATE_RUNNING_HOLD);
                selfObj.member.setCameraMuted(true);
                selfObj.member.setMicMuted(true);
                if (!TextUtils.isEmpty(userNick)) {
                    selfObj.member.setUserStateDes(activity.getString(R.string.and_conference_member_state_des, userNick));
                }
            }
        }

        // Posted to the main thread because startPreview creates a surface view and the view
        // callback touches UI.
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (previewPending) {
                    startPreview(true);
                }
                if (view != null) {
                    view.onConfStarting();
                }
            }
        });
        // cancelCreateTimeout also sets createDone to true and drops any earlier refresh task, so
        // createDone must be reset to false after it, before the new timer is scheduled.
        cancelCreateTimeout();
        if (refreshTask == null) {
            refreshTask = new RefreshTask(this);
        }
        createDone = false;
        // The refresh task fires after 2000 ms unless a success or failure reply reaches
        // cancelCreateTimeout first.
        refreshFuture = TimerHelper.getInstance().schedule(refreshTask, 2000L);

        CallbackProxyFactory.getStatistics().ctrlClicked(null, "videoconf_conf_start_click", null);
        ConferenceStatusUpdater.createConference(param, new ConferenceCallbacks.RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                VideoConferenceCreateResultModel video = (VideoConferenceCreateResultModel) data;
                // The reply is dropped when the SDK instance is gone, for example after destroy.
                // In that case the refresh timer is not cancelled here.
                if (video == null || videoConf == null) {
                    return;
                }
                CallbackProxyFactory.getStatistics().ctrlClicked(null, "videoconf_conf_start_success", null);
                ConfLogger.info(TAG, "Create video conf success");
                if (userInfo == null) {
                    userInfo = new AlivcVideoConfUserInfo();
                }
                userInfo.setConferenceId(video.conferenceId);
                userInfo.setAppid(video.appId);
                userInfo.setNonce(video.conferenceNonce);
                userInfo.setTimestamp(video.conferenceTimestamp.intValue());
                userInfo.setUserId(String.valueOf(param.callerId));
                if (video.gslbs != null) {
                    String[] gslbArr = new String[video.gslbs.size()];
                    userInfo.setGslb(video.gslbs.toArray(gslbArr));
                }
                userInfo.setToken(video.token);
                userInfo.setSession(video.sessionId);
                // After a successful create, the local user is the host, so later host checks such
                // as terminating on end compare true.
                hostId = param.callerId;
                VideoConfState.getInstance().roomInfo = new VideoConfRoomInfoObject(userInfo, bizType, bizExtInfo);
                VideoConfState.getInstance().hostUid = param.hostess;
                VideoConfState.getInstance().setStartTime(System.currentTimeMillis());
                CallbackProxyFactory.getStatistics().ctrlClicked(null, "videoconf_conf_join", null);
                cancelCreateTimeout();
                // joining is set before joinChat, so a joinConference call made while this join is
                // in flight returns early.
                joining = true;
                if (videoConf != null) {
                    videoConf.joinChat(userInfo, AlivcVideoConfConstants.AlivcVideoConfJoinMode.AlivcVideoConfJoinModeAutomatic);
                }
                // The 60-second call timeout starts only after the join request, so invitees that
                // never answer are later marked as failed.
                startCallTimeout();
            }

            @Override
            public void onFailure(String code, String message, Throwable error) {
                ConfLogger.info(TAG, AppStringUtils.concat("Create video conf fail ", code, ",", message));
                CallbackProxyFactory.getStatistics().ctrlClicked(null, "videoconf_conf_start_fail", null);
                cancelCreateTimeout();
                // The value is -1 when the server sent no code; otherwise it is the code parsed
                // with 0 as the fallback argument. It goes to the view as the event index.
                int errorCode = -1;
                if (!TextUtils.isEmpty(code)) {
                    errorCode = NumberUtils.parseInt(code, 0);
                }
                if (view != null) {
                    view.onConfEvent(ACTION_CREATE_CONF, errorCode, message);
                }
                TeleConfAlarmHelper.report(TeleConfAlarmHelper.AlarmType.TYPE_VIDEO_CREATE_FAIL, conversationId, code, message);
            }
        });
    }

    /**
     * Callee path: joins the SDK room using the credentials that init copied from the invite. It
     * needs videoConf, userInfo and a non-empty window list, and it ignores a repeat call while a
     * join is in flight. With notifyAccept it also reports status 5 to the server. Values of 1 in
     * the reply's confCameraStatus or confMicStatus then make it close the local camera or mic.
     */
    @Override
    public final void joinConference(boolean audioOnly, boolean notifyAccept) {
        if (videoConf == null || userInfo == null || windowObjects == null || windowObjects.isEmpty()) {
            ConfLogger.info(TAG, "Join conference invalid param");
            return;
        }
        if (joining) {
            ConfLogger.info(TAG, "Join conf is running");
            return;
        }
        joining = true;
        ConfLogger.info(TAG, AppStringUtils.concat("Join conf ", String.valueOf(audioOnly), ",", String.valueOf(notifyAccept)));
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (previewPending) {
                    // Opens the preview with the camera on unless the join is audio-only. This
                    // runs on the main thread after joinChat has already been requested.
                    startPreview(!audioOnly);
                }
                if (view != null) {
                    view.onConfStarting();
                }
            }
        });

        CallbackProxyFactory.getStatistics().ctrlClicked(null, "videoconf_conf_join", null);
        if (videoConf != null) {
            videoConf.joinChat(userInfo, AlivcVideoConfConstants.AlivcVideoConfJoinMode.AlivcVideoConfJoinModeAutomatic);
        }
        startCallTimeout();
        if (notifyAccept) {
            VideoConferenceStatusModel param = new VideoConferenceStatusModel();
            param.conferenceId = userInfo.getConferenceId();
            param.uid = UserAccountManager.getInstance().getCurrentUid();
            param.status = 5;
            ConferenceStatusUpdater.updateStatus(param, new ConferenceCallbacks.RequestCallback() {
                @Override
                public void onSuccess(Object data) {
                    VideoConferenceOperationResultModel res = (VideoConferenceOperationResultModel) data;
                    if (res != null) {
                        ConfLogger.info(TAG, "Accept conf success");
                        // confCameraStatus and confMicStatus are strings converted with a default
                        // of 0, so a missing value leaves the camera and mic as they are.
                        if (NumberUtils.toInt(res.confCameraStatus, 0) == 1) {
                            enableCamera(false);
                        }
                        if (NumberUtils.toInt(res.confMicStatus, 0) == 1 && videoConf != null) {
                            videoConf.closeMic();
                        }
                    }
                }

                @Override
                public void onFailure(String code, String message, Throwable error) {
                    ConfLogger.info(TAG, "Accept conf fail " + code + "," + message);
                    TeleConfAlarmHelper.report(TeleConfAlarmHelper.AlarmType.TYPE_VIDEO_JOIN_FAIL, conversationId, code, message);
                }
            });
        }
    }

    /**
     * Declines the invitation, then ends locally. With notify and known credentials, status 3 is
     * sent and refusedLocally is set, so endConference skips its own status update. Without notify
     * (for example from a push), endConference runs its normal path and may report status 2
     * itself.
     */
    @Override
    public final void refuseConference(boolean notify) {
        if (notify && userInfo != null) {
            VideoConferenceStatusModel param = new VideoConferenceStatusModel();
            param.conferenceId = userInfo.getConferenceId();
            param.uid = UserAccountManager.getInstance().getCurrentUid();
            param.status = 3;

            // The callback is wrapped by EventButler.newCallback together with the activity before
            // it is handed to the updater.
            ConferenceStatusUpdater.updateStatus(param, ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(new ConferenceCallbacks.RequestCallback() {
                @Override
                public void onSuccess(Object data) {
                    ConfLogger.info(TAG, "Refuse conf succ");
                }

                @Override
                public void onFailure(String code, String message, Throwable error) {
                    ConfLogger.info(TAG, "Refuse conf fail " + code + "," + message);
                }
            }, ConferenceCallbacks.RequestCallback.class, activity));
            refusedLocally = true;
            rejectTitle = AppContextHolder.getInstance().getContext().getString(R.string.dt_conference_voip_local_reject_title);
        }
        endConference(false);
    }

    /**
     * Ends the conference once. A later call returns early while leaving is true. With hasEnd the
     * whole conference is terminated with control 4; otherwise only this user's status 2 is
     * reported. Either request is skipped when the user refused locally or no conference id is
     * known. If there is no id and the create request has not answered, the view is ended at once
     * without touching the SDK; otherwise the SDK room is left, or the view is ended directly when
     * the room was never joined.
     */
    @Override
    public final void endConference(boolean hasEnd) {
        if (leaving) {
            return;
        }
        String conferenceId = null;
        if (!refusedLocally) {
            if (userInfo != null) {
                conferenceId = userInfo.getConferenceId();
                if (!TextUtils.isEmpty(conferenceId)) {
                    if (hasEnd) {
                        ConfLogger.info(TAG, "Terminate the conference ");
                        VideoConferenceControlModel param = new VideoConferenceControlModel();
                        param.control = 4;
                        param.conferenceId = conferenceId;
                        ConferenceStatusUpdater.controlConference(param, ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(new ConferenceCallbacks.RequestCallback() {
                            @Override
                            public void onSuccess(Object data) {
                                ConfLogger.info(TAG, "Terminate conference success.");
                            }

                            @Override
                            public void onFailure(String code, String message, Throwable error) {
                                ConfLogger.info(TAG, AppStringUtils.concat("Terminate conference fail ", code, ", ", message));
                            }
                        }, ConferenceCallbacks.RequestCallback.class, activity));
                    } else {
                        ConfLogger.info(TAG, "End the conference ");
                        VideoConferenceStatusModel param = new VideoConferenceStatusModel();
                        param.conferenceId = conferenceId;
                        param.uid = UserAccountManager.getInstance().getCurrentUid();
                        param.status = 2;
                        ConferenceStatusUpdater.updateStatus(param, ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(new ConferenceCallbacks.RequestCallback() {
                            @Override
                            public void onSuccess(Object data) {
                                ConfLogger.info(TAG, "End conf succ");
                            }

                            @Override
                            public void onFailure(String code, String message, Throwable error) {
                                ConfLogger.info(TAG, AppStringUtils.concat("End conf fail ", code, ",", message));
                            }
                        }, ConferenceCallbacks.RequestCallback.class, activity));
                    }
                }
            }
            // Example: hanging up within 2 seconds of createConference, before the reply, leaves
            // userInfo null and createDone false, so the view closes here and leaving stays false.
            if (TextUtils.isEmpty(conferenceId) && !createDone) {
                ConfLogger.info(TAG, "Ending a invalid conf");
                if (view != null) {
                    view.onConfEnded(rejectTitle, false);
                }
                return;
            }
        }

        // Set before leaveChat, so a join success that arrives afterwards leaves immediately
        // instead of rejoining.
        leaving = true;
        if (videoConf != null && joinedChat) {
            videoConf.leaveChat();
        } else if (view != null) {
            view.onConfEnded(rejectTitle, false);
        }
    }

    @Override
    public final void startPreviewIfNeeded() {
        if (previewPending) {
            startPreview(true);
        }
    }

    /**
     * Opens the contact chooser with everyone currently listed except the local user preselected.
     * It is limited to maxMemNumber and opened from the view's activity. When the conference is
     * kept alive or bizType is 1, the current users are passed under a different key than in the
     * ordinary case. The chosen users come back through the local broadcasts registered in init.
     */
    @Override
    public final void chooseMembers() {
        if (context != null) {
            List<UserIdentityObject> presentUsers = new ArrayList<>();
            if (windowObjects != null && !windowObjects.isEmpty()) {
                for(TeleVideoUserWindowObject windowObject : windowObjects) {
                    if (windowObject != null && windowObject.member != null && windowObject.member.getUser() != null && windowObject.member.getUser().uid != UserAccountManager.getInstance().getCurrentUid()) {
                        presentUsers.add(windowObject.member.getUser());
                    }
                }
            }
            ConfLogger.info(TAG, "Adding member");
            Bundle args = new Bundle();
            args.putInt("choose_mode", 0);
            args.putString("activity_identify", "video_conf_choose_member_identity_flag");
            args.putInt("count_limit", maxMemNumber);
            args.putInt("count_limit_tips", R.string.conference_choose_limit);
            args.putString("title", context.getString(R.string.dt_conference_select_member_title));
            args.putBoolean("hide_org_external", false);
            args.putBoolean("intent_key_show_conference_room", true);
            if (VideoConfState.getInstance().isKeptAlive() || bizType == 1) {
                // The raw cast is valid because presentUsers was created as an ArrayList above.
                args.putParcelableArrayList("key_request_select_user_list", (ArrayList) presentUsers);
            } else {
                args.putParcelableArrayList("seleced_members", (ArrayList) presentUsers);
            }
            ContactInterface.getInstance().chooseMembers(activity, args);
        }
    }

    /**
     * Sends control 5 to invite or re-invite members. In recall mode only the first member is
     * used: it must be marked recallable and have a positive uid, and its window goes back to
     * JOINING and reports its position. In add mode every non-self uid is sent and the position is
     * -1. Success and failure both reach the view with the same action. The 60-second call timeout
     * restarts as soon as the request is sent, whatever the reply.
     */
    @Override
    public final void addMembers(List<TeleVideoMemberObject> members, boolean recall) {
        if (members == null || members.isEmpty() || userInfo == null) {
            ConfLogger.info(TAG, "No members when adding members");
            return;
        }
        VideoConferenceControlModel param = new VideoConferenceControlModel();
        param.conferenceId = userInfo.getConferenceId();
        param.control = 5;
        param.uids = new ArrayList<>();
        ConfAction action;
        int position = -1;
        if (recall) {
            TeleVideoMemberObject teleMember = members.get(0);
            if (teleMember == null || !teleMember.isCanRecall()) {
                ConfLogger.info(TAG, "Can not recall. ");
                return;
            }
            UserIdentityObject userObj = teleMember.getUser();
            if (userObj == null || userObj.uid <= 0) {
                ConfLogger.info(TAG, AppStringUtils.concat("Not caller ", String.valueOf(UserAccountManager.getInstance().getCurrentUid())));
                return;
            }
            ConfLogger.info(TAG, AppStringUtils.concat("Recall member ", String.valueOf(userObj.uid)));
            param.uids.add(userObj.uid);
            action = ACTION_RECALL_MEM;
            TeleVideoUserWindowObject teleUser = findWindowByUid(userObj.uid);
            if (teleUser != null && teleUser.member != null) {
                teleUser.member.setUserState(TeleVideoMemberObject.State.USER_STATE_JOINING);
                position = indexOfWindow(teleUser);
            }
        } else {
            for(TeleVideoMemberObject teleMember : members) {
                if (teleMember != null && teleMember.getUser() != null) {
                    UserIdentityObject userObj = teleMember.getUser();
                    if (userObj.uid != UserAccountManager.getInstance().getCurrentUid()) {
                        param.uids.add(userObj.uid);
                    }
                }
            }
            action = ACTION_ADD_MEM;
        }
        // Copied into final locals because the anonymous callback can only capture effectively
        // final values, and action is assigned in two branches.
        ConfAction finalAction = action;
        int finalPosition = position;
        ConferenceStatusUpdater.controlConference(param, ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(new ConferenceCallbacks.RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                ConfLogger.info(TAG, "add member success ");
                if (view != null) {
                    view.onConfResult(finalAction, finalPosition);
                }
            }

            @Override
            public void onFailure(String code, String message, Throwable error) {
                ConfLogger.info(TAG, "add member failed, code " + code + ", reason " + message);
                int index = -1;
                if (!TextUtils.isEmpty(code)) {
                    index = NumberUtils.parseInt(code, 0);
                }
                if (view != null) {
                    view.onConfEvent(finalAction, index, (Object) message);
                }
            }
        }, ConferenceCallbacks.RequestCallback.class, activity));
        startCallTimeout();
    }

    /**
     * Asks the server to remove one member with control 1. The position reported to the view is
     * the result of indexOfWindow on a fresh window that wraps requestMember, so it is found only
     * if TeleVideoUserWindowObject.equals matches on the member; otherwise the view receives -1.
     * For bizType 1, when the local host removes the joiner named in bizExtInfo, the host window's
     * description is cleared and a state-change event is sent before the server answers.
     */
    @Override
    public final void kickMember(TeleVideoMemberObject requestMember) {
        if (requestMember == null || requestMember.getUser() == null || userInfo == null) {
            ConfLogger.info(TAG, "Invalid members when kickoff members");
            return;
        }
        UserIdentityObject selectedMember = requestMember.getUser();
        if (selectedMember == null || selectedMember.uid <= 0) {
            ConfLogger.info(TAG, "Invalid user");
            return;
        }
        TeleVideoUserWindowObject window = new TeleVideoUserWindowObject();
        if (window != null) {
            window.member = requestMember;
        }
        final int position = indexOfWindow(window);

        VideoConferenceControlModel param = new VideoConferenceControlModel();
        param.control = 1;
        param.conferenceId = userInfo.getConferenceId();
        param.uids = new ArrayList<>();
        param.uids.add(selectedMember.uid);
        if (bizType == 1 && selectedMember.uid == NumberUtils.parseLong(bizExtInfo, 0L) && hostId == UserAccountManager.getInstance().getCurrentUid()) {
            TeleVideoUserWindowObject selfObj = getWindow(0);
            if (selfObj != null && selfObj.member != null) {
                selfObj.member.setUserStateDes(null);
                if (view != null) {
                    view.onConfEvent(ACTION_STATE_CHANGE, 0, hostId);
                }
            }
        }
        ConfLogger.info(TAG, AppStringUtils.concat("Kickoff user", String.valueOf(selectedMember.uid)));

        ConferenceStatusUpdater.controlConference(param, ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(new ConferenceCallbacks.RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                if (view != null) {
                    view.onConfResult(ACTION_KICK_MEM, position);
                }
                ConfLogger.info(TAG, "kickoff user success.");
            }

            @Override
            public void onFailure(String code, String message, Throwable error) {
                ConfLogger.info(TAG, AppStringUtils.concat("kickoff user error ", code, " ", message));
                int index = -1;
                if (!TextUtils.isEmpty(code)) {
                    index = NumberUtils.parseInt(code, 0);
                }
                if (view != null) {
                    view.onConfEvent(ACTION_KICK_MEM, index, (Object) message);
                }
            }
        }, ConferenceCallbacks.RequestCallback.class, activity));
    }

    /**
     * Mutes or unmutes everyone else, using control 9 or 10 with the local uid as the only uid.
     * Each other window's mic flag is set before the request, and the failure path only reports
     * the error to the view. Nothing happens when the window list is empty, and no request is sent
     * without userInfo, although the local flags are still changed.
     */
    @Override
    public final void muteAll(boolean mute) {
        if (windowObjects != null && !windowObjects.isEmpty()) {
            setMicMutedFor(true, UserAccountManager.getInstance().getCurrentUid(), mute);

            ConferenceCallbacks.RequestCallback reqCallback = CallbackProxyFactory.wrap(new ConferenceCallbacks.RequestCallback() {
                @Override
                public void onSuccess(Object data) {
                    final ConfAction action = mute ? ACTION_MUTE_ALL : ACTION_UNMUTE_ALL;
                    if (view != null) {
                        view.onConfResult(action, mute);
                    }
                }

                @Override
                public void onFailure(String code, String message, Throwable error) {
                    ConfLogger.info(TAG, AppStringUtils.concat("Unmuteall voip conf member fail ", code, ",", message));
                    int index = -1;
                    if (!TextUtils.isEmpty(code)) {
                        index = NumberUtils.parseInt(code, 0);
                    }
                    if (view != null) {
                        final ConfAction action = mute ? ACTION_MUTE_ALL : ACTION_UNMUTE_ALL;
                        view.onConfEvent(action, index, (Object) message);
                    }
                }
            }, ConferenceCallbacks.RequestCallback.class, activity);
            if (userInfo != null) {
                VideoConferenceControlModel param = new VideoConferenceControlModel();
                param.control = mute ? 9 : 10;
                param.conferenceId = userInfo.getConferenceId();
                // Arrays.asList returns a fixed-size list, so the uids list cannot be added to
                // afterwards.
                param.uids = Arrays.asList(UserAccountManager.getInstance().getCurrentUid());
                ConferenceStatusUpdater.controlConference(param, reqCallback);
                ConfLogger.info(TAG, AppStringUtils.concat("Mute all ", String.valueOf(mute)));
            }
        }
    }

    /**
     * Mutes or unmutes one member with control 2 or 3. The local mic flag changes first, and the
     * window position found at that moment (-1 if the uid is not listed) is what the success
     * callback reports. A member without a positive uid is ignored.
     */
    @Override
    public final void muteMember(TeleVideoMemberObject requestMember, boolean mute) {
        if (requestMember == null) {
            return;
        }
        UserIdentityObject selectedMember = requestMember.getUser();
        if (selectedMember == null || selectedMember.uid <= 0) {
            return;
        }
        final int position = setMicMutedFor(false, selectedMember.uid, mute);

        ConferenceCallbacks.RequestCallback reqCallback = CallbackProxyFactory.wrap(new ConferenceCallbacks.RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                final ConfAction action = mute ? ACTION_MUTE_MEM : ACTION_UNMUTE_MEM;
                if (view != null) {
                    view.onConfResult(action, position);
                }
            }

            @Override
            public void onFailure(String code, String message, Throwable error) {
                ConfLogger.info(TAG, AppStringUtils.concat("Unmuteall voip conf member fail ", code, ",", message));
                int index = -1;
                if (!TextUtils.isEmpty(code)) {
                    index = NumberUtils.parseInt(code, 0);
                }
                if (view != null) {
                    final ConfAction action = mute ? ACTION_MUTE_MEM : ACTION_UNMUTE_MEM;
                    view.onConfEvent(action, index, (Object) message);
                }
            }
        }, ConferenceCallbacks.RequestCallback.class, activity);
        if (userInfo != null) {
            VideoConferenceControlModel param = new VideoConferenceControlModel();
            param.control = mute ? 2 : 3;
            param.conferenceId = userInfo.getConferenceId();
            param.uids = Arrays.asList(selectedMember.uid);
            ConferenceStatusUpdater.controlConference(param, reqCallback);
            ConfLogger.info(TAG, AppStringUtils.concat("Mute member: ", String.valueOf(selectedMember.uid), ",", String.valueOf(mute)));
        }
    }

    /**
     * Decides which media to receive from a remote window, or what to publish for the local
     * window. A remote window wants flag 1 when audioOnly; otherwise 9 with screen share, 5 when
     * main and 3 when not. For example, a non-main remote window with video and no share wants 3,
     * which is audio plus the small stream. The local window publishes 1 when audio-only and 7
     * otherwise, which is audio plus small plus large. The first visit subscribes or publishes,
     * and later visits change only what differs.
     */
    @Override
    public final void watchOrPublish(TeleVideoUserWindowObject windowObject, boolean audioOnly) {
        if (windowObject == null || windowObject.member == null || windowObject.member.getUser() == null) {
            return;
        }
        // flag bits: 1 audio, 2 small video, 4 large video, 8 screen share
        TeleVideoUserWindowObject.SubState subObj = windowObject.subState;
        // requested is set on every call. The code assumes subState is never null, because it is
        // dereferenced here without a check.
        subObj.requested = true;
        boolean fisrtTime = false;
        int oldSubFlag = subObj.flag;
        final int newSubFlag;
        UserIdentityObject destUser = windowObject.member.getUser();
        ConfLogger.info(TAG, AppStringUtils.concat("Watch/Publish user: ", destUser.nick, ", beMain ", String.valueOf(windowObject.isMain), ", hasSub ", String.valueOf(subObj.subscribed)));
        if (!subObj.subscribed) {
            // The surface view is created once per window and reused for all later subscriptions
            // and publishes of that window.
            if (windowObject.surfaceView == null) {
                windowObject.surfaceView = new SophonSurfaceView(activity);
                ConfLogger.info(TAG, "NEW SURFACE VIEW AND OVERLAY");
            }
            if (destUser.uid != UserAccountManager.getInstance().getCurrentUid()) {
                int style = 1;
                if (!audioOnly) {
                    if (windowObject.hasScreenShare()) {
                        style = 9;
                    } else if (windowObject.isMain) {
                        style = 5;
                    } else {
                        style = 3;
                    }
                }
                subObj.setFlag(style);
                subObj.needRefresh = true;
                subscribeWindow(windowObject);
            } else {
                // For the local window nothing is subscribed. fisrtTime makes the publish step
                // below call publish instead of rePublish and skip the equality check.
                fisrtTime = true;
            }
        } else if (destUser.uid != UserAccountManager.getInstance().getCurrentUid()) {
            int style = 1;
            if (!audioOnly) {
                if (windowObject.hasScreenShare()) {
                    style = 9;
                } else if (windowObject.isMain) {
                    style = 5;
                } else {
                    style = 3;
                }
            }
            newSubFlag = style;
            fisrtTime = false;

            // A flag identical to the one already subscribed means nothing needs to change. For
            // example, a main window going from 5 to 5 returns here.
            if ((newSubFlag ^ oldSubFlag) == 0) {
                ConfLogger.info(TAG, "The same media sub completely, and return");
                return;
            }
            // Switching between the large and small streams uses switchSubscribeVideoStream
            // instead of a full resubscribe. For example, old 5 and new 3 gives (5 & 4) != 0 and
            // (3 & 2) != 0, so the code switches from Large to Small.
            boolean needResub = false;
            if ((oldSubFlag & 0x4) != 0 && (newSubFlag & 0x2) != 0
                    || (oldSubFlag & 0x2) != 0 && (newSubFlag & 0x4) != 0) {
                needResub = true;
            }
            boolean needRefresh = false;
            // A refresh is needed only when moving between audio-only and any video. For example,
            // 1 to 5 gives true, while 5 to 9 gives false and takes the subscribeWindow path
            // because no large/small switch is involved.
            if (newSubFlag == 1 && oldSubFlag > 1 || newSubFlag > 1 && oldSubFlag == 1) {
                needRefresh = true;
            }
            subObj.setFlag(newSubFlag);
            subObj.needRefresh = needRefresh;
            if (!needResub) {
                subscribeWindow(windowObject);
            } else if (windowObject != null && windowObject.member != null && windowObject.member.getUser() != null && windowObject.subState != null && videoConf != null) {
                destUser = windowObject.member.getUser();
                ConfLogger.info(TAG, AppStringUtils.concat("switch sub media of ", destUser.nick));
                try {
                    AlivcVideoConfConstants.AlivcVideoConfVideoStreamType srcStream;
                    // The source stream comes from the old flag, checked in the order small,
                    // large, share, then audio. The target stream below is derived from the new
                    // flag in the same order.
                    if ((oldSubFlag & 0x2) != 0) {
                        srcStream = AlivcVideoConfVideoStreamTypeSmall;
                    } else if ((oldSubFlag & 0x4) != 0) {
                        srcStream = AlivcVideoConfVideoStreamTypeLarge;
                    } else if ((oldSubFlag & 0x8) != 0) {
                        srcStream = AlivcVideoConfVideoStreamTypeScreenShare;
                    } else {
                        srcStream = AlivcVideoConfVideoStreamTypeAudioOnly;
                    }

                    AlivcVideoConfConstants.AlivcVideoConfVideoStreamType destStream = AlivcVideoConfVideoStreamTypeAudioOnly;
                    if ((windowObject.subState.flag & 0x2) != 0) {
                        destStream = AlivcVideoConfVideoStreamTypeSmall;
                    } else if ((windowObject.subState.flag & 0x4) != 0) {
                        destStream = AlivcVideoConfVideoStreamTypeLarge;
                    } else if ((windowObject.subState.flag & 0x8) != 0) {
                        destStream = AlivcVideoConfVideoStreamTypeScreenShare;
                    }

                    AlivcVideoConfSubscribeInfo subInfo = windowObject.getSubscribeInfo(destStream);
                    // When the wanted stream is not offered, the old flag is restored, so the next
                    // comparison works from what is actually subscribed.
                    if (subInfo == null) {
                        if (windowObject.subState != null) {
                            windowObject.subState.setFlag(oldSubFlag);
                        }
                        ConfLogger.info(TAG, AppStringUtils.concat("No dest stream: ", destStream.toString()));
                    } else {
                        ConfLogger.info(TAG, AppStringUtils.concat("switch subscribe media ", String.valueOf(oldSubFlag), ",", String.valueOf(newSubFlag)));
                        String userId = String.valueOf(destUser.uid);
                        videoConf.switchSubscribeVideoStream(userId, srcStream, destStream);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            fisrtTime = false;
        }

        // Publishing applies only to the local window, whether or not it was handled above.
        if (destUser.uid == UserAccountManager.getInstance().getCurrentUid()) {
            boolean needPublish = true;
            int oldPubFlag = subObj.flag;
            int newPubFlag = 1;
            if (!audioOnly) {
                newPubFlag = 7;
            }
            // On a first publish the flags may already match, so equality is ignored in that case.
            // Later calls with an unchanged flag return without republishing.
            if (!fisrtTime && (oldPubFlag ^ newPubFlag) == 0) {
                ConfLogger.info(TAG, "The same publish completely, and return");
                needPublish = false;
            }

            if (!needPublish) {
                return;
            }
            subObj.setFlag(newPubFlag);

            if (windowObject != null && windowObject.surfaceView != null) {
                ConfLogger.info(TAG, AppStringUtils.concat("publish really ", String.valueOf(fisrtTime), ",", windowObject.toString()));
                try {
                    if (videoConf != null) {
                        boolean publishLarge = false;
                        boolean publishSmall = false;
                        int type = 1;
                        if (windowObject != null) {
                            // type is the flag just stored: 7 enables both large and small
                            // publishing, while 1 enables neither, which gives an audio-only
                            // publish config.
                            type = windowObject.subState.flag;
                        }
                        if ((type & 0x4) != 0) {
                            publishLarge = true;
                        }
                        if ((type & 0x2) != 0) {
                            publishSmall = true;
                        }

                        AlivcPublishConfig config = new AlivcPublishConfig();
                        // Large is the target stream with the Media_Profile_640x480P_30 profile.
                        // The small stream is switched on and off separately by the flag.
                        config.setTargetStream(PublishMediaStream.Large);
                        config.setMediaProfile(AlivcVideoConfConstants.PublishMediaProfile.Media_Profile_640x480P_30);
                        config.setPublishStreamEnabled(PublishMediaStream.Large, publishLarge);
                        config.setPublishStreamEnabled(PublishMediaStream.Small, publishSmall);
                        if (fisrtTime) {
                            videoConf.publish(config);
                        } else {
                            videoConf.rePublish(config);
                        }
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Stops receiving video from a remote window; the local window is refused with a log message.
     * A full stop keeps only the audio bit, hides the surface and marks the member RUNNING_AUDIO.
     * With exceptShareMedia the share bit survives when present. For example, flag 9 stays 9 and
     * only small/large are dropped, while flag 5 becomes 1. subscribed stays true after a stop, so
     * a later watchOrPublish takes the switch path instead of a fresh subscribe.
     */
    @Override
    public final void stopWatch(TeleVideoUserWindowObject windowObject, boolean exceptShareMedia) {
        if (windowObject != null && windowObject.member != null) {
            UserIdentityObject destUser = windowObject.member.getUser();
            if (destUser != null && destUser.uid != UserAccountManager.getInstance().getCurrentUid()) {
                if (windowObject.subState != null && windowObject.subState.subscribed) {
                    int oldSubFlag = windowObject.subState.flag;
                    int newSubFlag = oldSubFlag;
                    if (!exceptShareMedia) {
                        newSubFlag = oldSubFlag & 1;
                        if (windowObject.member != null) {
                            windowObject.member.setUserState(TeleVideoMemberObject.State.USER_STATE_RUNNING_AUDIO);
                            if (windowObject.surfaceView != null) {
                                windowObject.surfaceView.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        // 0x9 keeps the audio bit and the share bit together.
                        if ((oldSubFlag & 0x8) != 0) {
                            newSubFlag = oldSubFlag & 0x9;
                        } else {
                            newSubFlag = oldSubFlag & 1;
                        }
                    }
                    windowObject.subState.setFlag(newSubFlag);
                    if (windowObject == null || windowObject.subState == null) {
                        return;
                    }
                    ConfLogger.info(TAG, AppStringUtils.concat(new String[]{"unsubscribe media ", windowObject.toString()}));
                    boolean hasShareMedia = false;
                    try {
                        if ((windowObject.subState.flag & 0x8) != 0) {
                            hasShareMedia = true;
                        }
                        AlivcVideoConfSubscribeInfo subInfo = windowObject.getSubscribeInfo(AlivcVideoConfVideoStreamTypeSmall);
                        if (videoConf != null) {
                            ConfLogger.info(TAG, "unsubscribeMediaData small/large video media");
                            if (subInfo != null) {
                                videoConf.unSubscribeVideoStream(subInfo);
                            }
                            subInfo = windowObject.getSubscribeInfo(AlivcVideoConfVideoStreamTypeLarge);
                            if (subInfo != null) {
                                videoConf.unSubscribeVideoStream(subInfo);
                            }
                            if (!hasShareMedia) {
                                ConfLogger.info(TAG, "unsubscribeMediaData all video media");
                                subInfo = windowObject.getSubscribeInfo(AlivcVideoConfVideoStreamTypeScreenShare);
                                videoConf.unSubscribeVideoStream(subInfo);
                            }

                        }
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A window that was never subscribed is simply reset to flag 0, so its next
                    // watchOrPublish starts from scratch.
                    if (windowObject.subState != null) {
                        windowObject.subState.subscribed = false;
                        windowObject.subState.setFlag(0);
                    }
                }
            } else {
                ConfLogger.info(TAG, "Can not stop watch yourself media data");
            }
        }
    }

    /**
     * Flips the SDK mic state. With no SDK instance, isMicMuted reports muted, but nothing is
     * opened because videoConf is null.
     */
    @Override
    public final void toggleMic() {
        if (videoConf != null) {
            boolean mute = isMicMuted();
            if (mute) {
                videoConf.openMic();
            } else {
                videoConf.closeMic();
            }
        }
    }

    /**
     * Reports muted when there is no SDK instance, so the UI shows a closed mic before init or
     * after destroy.
     */
    @Override
    public final boolean isMicMuted() {
        boolean mute = true;
        if (videoConf != null) {
            mute = !videoConf.isMicOpen();
        }
        return mute;
    }

    /**
     * Uses the combined check in isSpeakerOn, so a speaker that only the SDK reports as on is
     * treated as off and gets turned on.
     */
    @Override
    public final void toggleSpeaker() {
        boolean speakerEnabled = isSpeakerOn();
        if (speakerEnabled) {
            setSpeakerOutput(false, false);
        } else {
            setSpeakerOutput(true, false);
        }
    }

    /**
     * Opens or closes the local camera. Camera index 1 is preferred, 0 is the fallback, and the
     * method stops when neither exists. Nothing happens without an SDK instance or camera
     * permission. Any exception from the SDK is logged and swallowed, and cameraEnabled keeps the
     * requested value.
     */
    @Override
    public final void enableCamera(boolean enable) {
        if (videoConf != null && permissionGranted) {
            int cameraIndex = 1;
            if (!RecordParams.hasCamera(1)) {
                if (RecordParams.hasCamera(0)) {
                    cameraIndex = 0;
                } else {
                    cameraIndex = -1;
                }
            }
            if (cameraIndex < 0) {
                ConfLogger.info(TAG, "no camera available");
                return;
            }

            cameraEnabled = enable;
            try {
                if (enable) {
                    AlivcVideoConfConstants.CameraConfig config = new AlivcVideoConfConstants.CameraConfig();
                    config.setVideoSource(cameraIndex);
                    videoConf.openCamera(config);
                } else {
                    videoConf.closeCamera();
                }
            } catch (Throwable throwable) {
                ConfLogger.info(TAG, AppStringUtils.concat("enable camera cause exception, ", String.valueOf(enable)));
            }
        }
    }

    @Override
    public final boolean isCameraEnabled() {
        return cameraEnabled;
    }

    /**
     * Switching is skipped on devices that report fewer than two cameras through
     * android.hardware.Camera.
     */
    @Override
    public final void switchCamera() {
        if (videoConf != null) {
            if (Camera.getNumberOfCameras() < 2) {
                ConfLogger.info(TAG, "no other cameras to switch");
                return;
            }
            videoConf.switchCamera();
        }
    }

    /**
     * Records whether camera permission is held. Only a change from denied to granted has an
     * effect: if the local window's camera is not muted, it is moved to video running and a
     * state-change event for the local uid is posted. The new value is stored after that check, so
     * the transition is detected exactly once.
     */
    @Override
    public final void setCameraPermissionGranted(boolean enabled) {
        if (enabled && !permissionGranted) {
            TeleVideoUserWindowObject window = getWindow(0);
            if (window != null && window.member != null) {
                boolean cameraMuted = window.member.isCameraMuted();
                if (!cameraMuted) {
                    window.member.setUserState(TeleVideoMemberObject.State.USER_STATE_RUNNING);
                    window.member.setRunState(TeleVideoMemberObject.RunState.USER_RUN_STATE_VIDEO_RUN);
                }
            }
            MainHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (view != null) {
                        view.onConfEvent(ACTION_STATE_CHANGE, 0, (Object) UserAccountManager.getInstance().getCurrentUid());
                    }
                }
            });
        }
        permissionGranted = enabled;
    }

    @Override
    public final boolean isCameraPermissionGranted() {
        return permissionGranted;
    }

    /**
     * True only when both the SDK output mode is not the receiver and the audio service reports
     * the speakerphone on. A missing SDK instance or audio service counts as on. For example, SDK
     * speaker mode with avService reporting off yields false, so setSpeakerOutput(true, false)
     * will act.
     */
    @Override
    public final boolean isSpeakerOn() {
        boolean isSpeaker = true;
        if (videoConf != null) {
            AlivcVideoConfConstants.AlivcVideoConfAudioOutputMode mode = videoConf.getAudioOutputMode();
            isSpeaker = mode != AlivcVideoConfConstants.AlivcVideoConfAudioOutputMode.AlivcVideoConfAudioOutputModeReceiver;
        }
        AudioRouteManager routeManager = AudioRouteManager.getInstance(context);
        boolean isSpeakerPhoneOn;
        if (routeManager.avService != null) {
            isSpeakerPhoneOn = routeManager.avService.isSpeakerOn();
        } else {
            isSpeakerPhoneOn = true;
        }
        return isSpeaker && isSpeakerPhoneOn;
    }

    /**
     * Plays the incoming or outgoing tone through a VoipRinger shared with CallUtils. If CallUtils
     * already holds a ringer, it is stopped and this presenter's reference is dropped, so a fresh
     * ringer is created. Both tones force the speaker on unless bluetooth is connected, and the
     * incoming tone vibrates only when the feature switch allows it and bluetooth is off. Any
     * other type creates and registers a ringer without playing it.
     */
    @Override
    public final void startRing(RingType type) {
        if (type == null) {
            return;
        }
        ConfLogger.info(TAG, AppStringUtils.concat("Playing start ring ", type.toString()));

        VoipRinger callRinger = CallUtils.getInstance().ringer;
        if (callRinger != null) {
            CallUtils.getInstance().stopRinger();
            if (ringer != null) {
                ringer = null;
            }
        }
        if (ringer == null) {
            ringer = new VoipRinger(context);
        }

        boolean bluetoothOutput = AudioRouteManager.getInstance(context).isBluetoothConnected();
        if (type == RingType.RING_INCOMING) {
            if (!bluetoothOutput) {
                setSpeakerOutput(true, true);
            }
            int ringId = R.raw.incoming;
            boolean useVibrator = CallFeatureSwitch.isVibrateEnabled() && !bluetoothOutput;
            ringer.play(ringId, 6, true, useVibrator, false, null);
        } else if (type == RingType.RING_CALLING) {
            if (!bluetoothOutput) {
                setSpeakerOutput(true, true);
            }
            int ringId = R.raw.calling_suf;
            ringer.play(ringId, 0, true, false, true, null);
        }
        // The ringer is handed to CallUtils, so a later startRing, here or elsewhere, can stop it
        // through stopRinger.
        if (ringer != null) {
            CallUtils.getInstance().setRinger(ringer, false);
        }
    }

    @Override
    public final void stopRing() {
        ConfLogger.info(TAG, "Stop ring");
        if (ringer != null) {
            ringer.stop();
        }
    }

    /**
     * False when no ringer exists yet.
     */
    @Override
    public final boolean isRinging() {
        return ringer != null ? ringer.isPlaying() : false;
    }

    /**
     * Volume keys adjust the ringer while it plays and the call audio otherwise, so the key
     * controls the sound the user is actually hearing.
     */
    @Override
    public final void adjustVolume(boolean onVol) {
        boolean beRing = isRinging();
        ConfLogger.info(TAG, AppStringUtils.concat("Adjust volume: ", String.valueOf(beRing)));
        if (onVol) {
            if (beRing) {
                VoipRinger.raiseVolume(context);
            } else {
                AudioRouteManager routeManager = AudioRouteManager.getInstance(context);
                if (routeManager.avService != null) {
                    routeManager.avService.raiseVolume(false);
                }
            }
        } else {
            if (beRing) {
                VoipRinger.lowerVolume(context);
            } else {
                AudioRouteManager routeManager = AudioRouteManager.getInstance(context);
                if (routeManager.avService != null) {
                    routeManager.avService.lowerVolume(false);
                }
            }
        }
    }

    @Override
    public final void onResume() {
        if (videoConf != null) {
            videoConf.onResume();
        }
    }

    @Override
    public final void onPause() {
        if (videoConf != null) {
            videoConf.onPause();
        }
    }

    /**
     * Releases everything init acquired, roughly in reverse order: ringers, speaker state, the
     * call timeout, the phone listener (removed before the route manager is released), the push
     * listener, the chooser receiver and the SDK listeners. videoConf is set to null at the end,
     * so later presenter calls do nothing. The create refresh timer is not cancelled here.
     */
    @Override
    public final void destroy() {
        // Clearing leaving lets a reused presenter end a conference again.
        leaving = false;
        if (ringer != null) {
            ringer.release();
            ringer = null;
        }
        CallUtils.getInstance().stopRinger();

        // The speaker is restored before the audio route manager is released.
        setSpeakerOutput(true, false);
        cancelCallTimeout();
        AudioRouteManager routeManager = AudioRouteManager.getInstance(context);
        if (routeManager.avService != null) {
            routeManager.avService.removeListener(phoneListener);
        }
        AudioRouteManager.getInstance(context).release();
        ConfEventCenter.getInstance().unregister(messageListener);
        phoneListener = null;
        messageListener = null;
        if (chooseMemberReceiver != null) {
            if (broadcastManager != null) {
                broadcastManager.unregisterReceiver(chooseMemberReceiver);
            }
            chooseMemberReceiver = null;
        }
        if (videoConf != null) {
            videoConf.setVideoConfCallBackListener(null);
            videoConf.setVideoConfCollectStatusListener(null);
            videoConf.setVideoConfNotifyListener(null);
            videoConf.setVideoConfErrorListener(null);
            // The SDK instance is destroyed only when the conference is not kept alive. With
            // keep-alive, bizType 1 still destroys the instance but keeps VideoConfState.
            if (!VideoConfState.getInstance().isKeptAlive()) {
                ConfLogger.info(TAG, "Destroy video conf instance");
                VideoConfFactory.destroy();
                VideoConfState.getInstance().reset();
            } else if (bizType == 1) {
                ConfLogger.info(TAG, "Destroy video conf instance only");
                VideoConfFactory.destroy();
            }
            videoConf = null;
        }
    }

    /**
     * Called by the SDK once joinChat succeeds. If the user already asked to end, the room is left
     * at once. Otherwise the method marks the room as joined, fixes the audio route, requests SDK
     * participant status (answered in onGetCurrentParticipantsStatusSuccess), pulls the member
     * list from the server, and reports status 1 for the local user. The view then gets
     * onConfJoined and a join event for the local uid.
     */
    @Override
    public void onJoinChatSuccess(AlivcVideoConf alivcVideoConf) {
        if (leaving) {
            ConfLogger.info(TAG, AppStringUtils.concat("join video conf when leaving "));
            if (videoConf != null) {
                // joining is not cleared on this early path.
                videoConf.leaveChat();
            }
            return;
        }

        ConfLogger.info(TAG, AppStringUtils.concat("join the video conf success "));
        CallbackProxyFactory.getStatistics().ctrlClicked(null, "videoconf_conf_join_success", null);
        joinedChat = true;
        joining = false;

        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // Posted to the main thread so the audio route changes after the join has settled.
                if (bluetoothOutputActive || speakerRefreshNeeded) {
                    setSpeakerOutput(false, false);
                }
            }
        });

        if (videoConf != null) {
            videoConf.getCurrentParticipantsStatus();
        }
        if (userInfo != null) {
            VideoConferencePullMembersModel param = new VideoConferencePullMembersModel();
            param.conferenceId = userInfo.getConferenceId();
            ConferenceCallbacks.RequestCallback callback = new MemberStatusCallback(this);
            callback = CallbackProxyFactory.wrap(callback, ConferenceCallbacks.RequestCallback.class,
                    activity);
            if (param != null) {
                // The member pull runs only when a VideoConfMgrIService is registered.
                // MemberStatusCallback is wrapped by CallbackProxyFactory together with the
                // activity.
                VideoConfMgrIService service = ServiceLocator.get(VideoConfMgrIService.class);
                if (service != null) {
                    service.pullMembers(param, new PullMembersCallback(callback));
                }
            }
        }
        if (userInfo != null) {
            VideoConferenceStatusModel param = new VideoConferenceStatusModel();
            param.conferenceId = userInfo.getConferenceId();
            param.uid = UserAccountManager.getInstance().getCurrentUid();
            param.status = 1;
            ConferenceStatusUpdater.updateStatus(param, new ConferenceCallbacks.RequestCallback() {
                @Override
                public void onSuccess(Object data) {
                    VideoConferenceOperationResultModel res = (VideoConferenceOperationResultModel) data;
                    if (res != null) {
                        ConfLogger.info(TAG, "Join conf succ");
                    }
                }

                @Override
                public void onFailure(String code, String message, Throwable error) {
                    ConfLogger.info(TAG, AppStringUtils.concat("Join conf fail ", code, ",", message));
                }
            });
        }

        if (view != null) {
            MainHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    view.onConfJoined(userInfo != null ? userInfo.getConferenceId() : "");
                    view.onConfEvent(ACTION_JOIN_CONF, 0, UserAccountManager.getInstance().getCurrentUid());
                }
            });
            // A bizType 1 host gets no bluetooth tip.
            if (bizType == 1 && hostId == UserAccountManager.getInstance().getCurrentUid()) {
                return;
            }
            if (bluetoothOutputActive) {
                String tips = AppContextHolder.getInstance().getContext().getString(R.string.dt_conf_video_bluetooth_output_tips);
                view.showToast("200", tips);
            }
        }
    }

    /**
     * The screen-share publish and unpublish callbacks are not used by this presenter, so their
     * bodies are empty.
     */
    @Override
    public void onPublishScreenShareSuccess(AlivcVideoConf alivcVideoConf) {

    }

    @Override
    public void onPublishScreenShareFailure(AlivcVideoConf alivcVideoConf, AlivcVideoConfError
            alivcVideoConfError) {

    }

    @Override
    public void onUnPublishScreenShareSuccess(AlivcVideoConf alivcVideoConf) {

    }

    @Override
    public void onUnPublishScreenShareFailure(AlivcVideoConf alivcVideoConf, AlivcVideoConfError
            alivcVideoConfError) {

    }

    /**
     * Clears joining and joinedChat so a later joinConference can try again. The view gets
     * ERR_JoinFail and an alarm is reported. The call timeout started before joinChat keeps
     * running.
     */
    @Override
    public void onJoinChatFailure(AlivcVideoConf alivcVideoConf, AlivcVideoConfError alivcVideoConfError) {
        String errInfo = AppStringUtils.concat("join the video conf fail ", alivcVideoConfError.toString());
        ConfLogger.info(TAG, errInfo);
        CallbackProxyFactory.getStatistics().ctrlClicked(null, "videoconf_conf_join_fail", null);
        joinedChat = false;
        joining = false;

        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    view.onError(VideoConfContract.VideoConfError.ERR_JoinFail.value());
                }
            }
        });
        TeleConfAlarmHelper.reportSdkFailure(TeleConfAlarmHelper.AlarmType.TYPE_VIDEO_JOIN_FAIL, alivcVideoConfError, conversationId);
    }

    /**
     * Ends the view with rejectTitle, which is null unless a refusal or a remote rejection set it.
     * Both flags are cleared, so endConference could run again.
     */
    @Override
    public void onLeaveChatSuccess(AlivcVideoConf alivcVideoConf) {
        ConfLogger.info(TAG, "Leave chat success");
        joinedChat = false;
        leaving = false;

        if (view != null) {
            MainHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (userInfo != null) {
                        userInfo.getConferenceId();
                    }
                    view.onConfEnded(rejectTitle, false);
                }
            });
        }
    }

    /**
     * The view receives ERR_LeaveFail but not onConfEnded, so closing the screen is left to the
     * view.
     */
    @Override
    public void onLeaveChatFailure(AlivcVideoConf alivcVideoConf, AlivcVideoConfError alivcVideoConfError) {
        String errInfo = AppStringUtils.concat("Leave chat fail ", alivcVideoConfError.toString());
        ConfLogger.info(TAG, errInfo);
        joinedChat = false;
        leaving = false;

        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    view.onError(VideoConfContract.VideoConfError.ERR_LeaveFail.value());
                }
            }
        });
    }

    /**
     * Reuses subscribed on the local window to mean published. The local window becomes RUNNING
     * only when the published flag includes a video stream and camera permission is held;
     * otherwise it becomes RUNNING_AUDIO. For example, flag 7 with permission gives RUNNING, and
     * flag 1 gives RUNNING_AUDIO.
     */
    @Override
    public void onPublishSuccess(AlivcVideoConf alivcVideoConf, String srcInfo) {
        ConfLogger.info(TAG, AppStringUtils.concat("Publish success ", srcInfo));
        TeleVideoUserWindowObject selfUser = getWindow(0);
        if (selfUser != null) {
            selfUser.subState.subscribed = true;
            boolean hasAudioVideo = false;
            if ((selfUser.subState.flag & 0x4) == 0 && (selfUser.subState.flag & 0x2) == 0) {
                hasAudioVideo = false;
            } else {
                hasAudioVideo = true;
            }
            if (hasAudioVideo && permissionGranted) {
                selfUser.member.setUserState(TeleVideoMemberObject.State.USER_STATE_RUNNING);
            } else {
                selfUser.member.setUserState(TeleVideoMemberObject.State.USER_STATE_RUNNING_AUDIO);
            }
            if (view != null) {
                MainHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (userInfo != null) {
                            userInfo.getConferenceId();
                        }
                        view.onPublished();
                    }
                });
            }
        }
    }

    /**
     * Resetting the local flag and subscribed means the next watchOrPublish counts as a first
     * publish again. The conference is then ended: it is terminated for everyone when the local
     * user is host or callType is 0; otherwise this user only leaves.
     */
    @Override
    public void onPublishFailure(AlivcVideoConf alivcVideoConf, AlivcVideoConfError error, String srcInfo) {
        String errInfo = AppStringUtils.concat("Publish audio/video  fail ", error.toString(), ",", srcInfo);
        ConfLogger.info(TAG, errInfo);

        TeleVideoUserWindowObject selfUser = getWindow(0);
        if (selfUser != null) {
            selfUser.subState.subscribed = false;
            selfUser.subState.setFlag(0);
        }

        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    view.onError(VideoConfContract.VideoConfError.ERR_PublishFail.value());
                }
            }
        });
        endConference(hostId == UserAccountManager.getInstance().getCurrentUid() || callType == 0);
        TeleConfAlarmHelper.reportSdkFailure(TeleConfAlarmHelper.AlarmType.TYPE_VIDEO_PUBLISH_FAIL, error, conversationId);
    }

    @Override
    public void onUnpublishSuccess(AlivcVideoConf alivcVideoConf, String srcInfo) {
        String successInfo = AppStringUtils.concat("Unpublish audio/video  success ", srcInfo);
        ConfLogger.info(TAG, successInfo);
    }

    @Override
    public void onUnpublishFailure(AlivcVideoConf alivcVideoConf, AlivcVideoConfError error, String srcInfo) {
        String errInfo = AppStringUtils.concat("Unpublish audio/video  fail ", error.toString(), ",", srcInfo);
        ConfLogger.info(TAG, errInfo);
    }

    @Override
    public void onSubscribeRenderReady(AlivcVideoConf alivcVideoConf, String uid, String subId, AlivcVideoConfConstants.AlivcVideoConfVideoStreamType alivcVideoConfVideoStreamType) {
    }

    /**
     * Marks the sender's window as receiving and sets its state: RUNNING_AUDIO if its camera is
     * muted or the stream is audio-only, RUNNING otherwise. The view is redrawn only when the
     * window's needRefresh is set. An unknown uid leaves needRefresh true, but indexOfWindow then
     * returns -1 and nothing is posted.
     */
    @Override
    public void onFirstFramereceived(AlivcVideoConf alivcVideoConf, final String namedId, String subId, AlivcVideoConfConstants.AlivcVideoConfVideoStreamType alivcVideoConfStream, final int time) {
        String typeInfo = alivcVideoConfStream != null ? alivcVideoConfStream.toString() : "";
        ConfLogger.info(TAG, AppStringUtils.concat("(", namedId, ")", "Fir frame ready : ", typeInfo, ", cost ", String.valueOf(time)));
        long uid = 0;
        if (!TextUtils.isEmpty(namedId)) {
            uid = NumberUtils.parseLong(namedId, 0L);
        }
        TeleVideoUserWindowObject userWindow = findWindowByUid(uid);
        boolean needRefresh = true;
        if (userWindow != null && userWindow.subState != null) {
            userWindow.subState.subscribed = true;
            needRefresh = userWindow.subState.needRefresh;

            if (userWindow.member.isCameraMuted()) {
                userWindow.member.setUserState(TeleVideoMemberObject.State.USER_STATE_RUNNING_AUDIO);
            } else {
                TeleVideoMemberObject.State state = TeleVideoMemberObject.State.USER_STATE_RUNNING;
                if (alivcVideoConfStream == AlivcVideoConfConstants.AlivcVideoConfVideoStreamType.AlivcVideoConfVideoStreamTypeAudioOnly) {
                    state = TeleVideoMemberObject.State.USER_STATE_RUNNING_AUDIO;
                }
                userWindow.member.setUserState(state);
            }
        }
        if (needRefresh) {
            final TeleVideoUserWindowObject window = userWindow;
            final int pos = indexOfWindow(window);
            if (pos == -1) {
                return;
            }
            if (view != null) {
                MainHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (view != null) {
                            view.refreshWindow(window, pos);
                        }

                    }
                });
            }
        }
    }

    @Override
    public void onFirstPacketSent(AlivcVideoConf alivcVideoConf, String s, String s1, AlivcVideoConfConstants.AlivcVideoConfVideoStreamType alivcVideoConfVideoStreamType, int i) {
        ConfLogger.info(TAG, "onFirstPacketSent");
    }

    @Override
    public void onFirstPacketReceived(AlivcVideoConf alivcVideoConf, String s, String s1, AlivcVideoConfConstants.AlivcVideoConfVideoStreamType alivcVideoConfVideoStreamType, int i) {
        ConfLogger.info(TAG, "onFirstPacketReceived");
    }

    /**
     * Same state update as onFirstFramereceived, using the subscribe result instead of the first
     * frame. When needRefresh is set, the view gets onSubscribed, and it also gets refreshWindow
     * for audio-only streams or when callType is 0.
     */
    @Override
    public void onSubscribeSuccess(AlivcVideoConf alivcVideoConf, String namedId, String subId, AlivcVideoConfConstants.AlivcVideoConfVideoStreamType alivcVideoConfStream) {
        String typeInfo = alivcVideoConfStream != null ? alivcVideoConfStream.toString() : "";
        ConfLogger.info(TAG, AppStringUtils.concat("(", namedId, ")", "Subscribe suc : ", typeInfo));
        long uid = 0;
        if (!TextUtils.isEmpty(namedId)) {
            uid = NumberUtils.parseLong(namedId, 0L);
        }
        boolean onlyAudio = (alivcVideoConfStream == AlivcVideoConfConstants.AlivcVideoConfVideoStreamType.AlivcVideoConfVideoStreamTypeAudioOnly);
        boolean needRefresh = true;
        TeleVideoUserWindowObject userWindow = findWindowByUid(uid);
        if (userWindow != null && userWindow.subState != null) {
            userWindow.subState.subscribed = true;
            if (userWindow.member.isCameraMuted()) {
                userWindow.member.setUserState(TeleVideoMemberObject.State.USER_STATE_RUNNING_AUDIO);
            } else {
                TeleVideoMemberObject.State state = TeleVideoMemberObject.State.USER_STATE_RUNNING;
                if (onlyAudio) {
                    state = TeleVideoMemberObject.State.USER_STATE_RUNNING_AUDIO;
                }
                userWindow.member.setUserState(state);
            }
            needRefresh = userWindow.subState.needRefresh;
        }
        if (needRefresh) {
            final TeleVideoUserWindowObject window = userWindow;
            final int pos = indexOfWindow(window);
            if (pos == -1) {
                return;
            }
            if (view != null) {
                final boolean isOnlyAudio = onlyAudio;
                MainHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (view != null) {
                            view.onSubscribed(window, pos);
                            if (isOnlyAudio || callType == 0) {
                                view.refreshWindow(window, pos);
                            }
                        }

                    }
                });
            }
        }
    }

    /**
     * Retries a failed video subscription at most twice per window, because retryCount is never
     * reset here. Audio-only failures are ignored. The failed stream maps to the flag that would
     * have requested it: small 3, large 5, share 9. A retry happens only when the window still
     * wants that flag. For example, a window at flag 5 failing on Large retries with count 0, then
     * with count 1, and is set to RUNNING_AUDIO on the third failure. If the window had meanwhile
     * moved to flag 3, it goes straight to RUNNING_AUDIO.
     */
    @Override
    public void onSubscribeFailure(AlivcVideoConf alivcVideoConf, AlivcVideoConfError error, String namedId, String subId, AlivcVideoConfConstants.AlivcVideoConfVideoStreamType alivcVideoConfStream) {
        String errInfo = error != null ? error.toString() : "";
        String typeInfo = alivcVideoConfStream != null ? alivcVideoConfStream.toString() : "";
        ConfLogger.info(TAG, AppStringUtils.concat("Subscribe audio/video  fail: ", errInfo, ",", typeInfo));
        if (alivcVideoConfStream == AlivcVideoConfConstants.AlivcVideoConfVideoStreamType.AlivcVideoConfVideoStreamTypeAudioOnly) {
            return;
        }
        int newSubFlag = 1;
        if (alivcVideoConfStream == AlivcVideoConfConstants.AlivcVideoConfVideoStreamType.AlivcVideoConfVideoStreamTypeSmall) {
            newSubFlag = 3;
        } else if (alivcVideoConfStream == AlivcVideoConfConstants.AlivcVideoConfVideoStreamType.AlivcVideoConfVideoStreamTypeLarge) {
            newSubFlag = 5;
        } else if (alivcVideoConfStream == AlivcVideoConfConstants.AlivcVideoConfVideoStreamType.AlivcVideoConfVideoStreamTypeScreenShare) {
            newSubFlag = 9;
        }
        long uid = 0;
        if (!TextUtils.isEmpty(namedId)) {
            uid = NumberUtils.parseLong(namedId, 0L);
        }
        if (uid == 0) {
            return;
        }

        boolean canRetry = false;
        ConfLogger.info(TAG, AppStringUtils.concat("Subscribe fail"));
        TeleVideoUserWindowObject userWindow = findWindowByUid(uid);
        if (userWindow != null && userWindow.subState != null) {
            int oldSubFlag = userWindow.subState.flag;
            if (newSubFlag == oldSubFlag && userWindow.subState.retryCount < 2) {
                canRetry = true;
            } else {
                canRetry = false;
            }
            if (canRetry) {
                ConfLogger.info(TAG, AppStringUtils.concat("Subscribe user fail for try again :", namedId));
                subscribeWindow(userWindow);
                userWindow.subState.retryCount++;
            } else {
                ConfLogger.info(TAG, AppStringUtils.concat("Subscribe user fail for update :", namedId));
                boolean needRefresh = false;
                if (userWindow.member != null) {
                    userWindow.member.setUserState(TeleVideoMemberObject.State.USER_STATE_RUNNING_AUDIO);
                }
                needRefresh = userWindow.subState.needRefresh;
                if (needRefresh) {
                    final TeleVideoUserWindowObject window = userWindow;
                    final int pos = indexOfWindow(window);
                    if (pos == -1) {
                        return;
                    }
                    if (view != null) {
                        MainHandler.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                if (view != null) {
                                    view.refreshWindow(window, pos);
                                }

                            }
                        });
                    }
                }
            }
        }
    }

    @Override
    public void onUnsubscribeSuccess(AlivcVideoConf alivcVideoConf, String namedId, String subId, AlivcVideoConfConstants.AlivcVideoConfVideoStreamType alivcVideoConfStream) {
        ConfLogger.info(TAG, AppStringUtils.concat("Unsubscribe user ", namedId, " success"));
    }


    @Override
    public void onUnsubscribeFailure(AlivcVideoConf alivcVideoConf, AlivcVideoConfError error, String namedId, String subId, AlivcVideoConfConstants.AlivcVideoConfVideoStreamType alivcVideoConfStream) {
        String errInfo = AppStringUtils.concat("unsubscribe audio/video  fail ", error.toString(), ",", subId);
        ConfLogger.info(TAG, errInfo);
    }

    @Override
    public void onPublishScreenShareSuccess(AlivcVideoConf alivcVideoConf, String s) {

    }

    @Override
    public void onPublishScreenShareFailure(AlivcVideoConf alivcVideoConf, AlivcVideoConfError alivcVideoConfError, String s) {

    }

    @Override
    public void onUnPublishScreenShareSuccess(AlivcVideoConf alivcVideoConf, String s) {

    }

    @Override
    public void onUnPublishScreenShareFailure(AlivcVideoConf alivcVideoConf, AlivcVideoConfError alivcVideoConfError, String s) {

    }

    /**
     * Reconciles local mic and camera flags with the SDK's view of each participant. A local muted
     * flag equal to the SDK's enabled flag means they disagree, so the flag is flipped and the
     * view told. For example, micMuted false with isEnableMic false becomes muted, with
     * ACTION_MUTE_MEM. Entries with uid 0, unknown windows, and the host in bizType 1 are skipped.
     * Camera changes also move the member state only where TeleVideoMemberObject.changeState
     * allows it.
     */
    @Override
    public void onGetCurrentParticipantsStatusSuccess(AlivcVideoConf alivcVideoConf, AlivcVideoConfParticipantStatus[] pStatusArr) {
        if (pStatusArr == null || pStatusArr.length == 0) {
            return;
        }
        for (int i = 0; i < pStatusArr.length; i++) {
            AlivcVideoConfParticipantStatus pStatus = pStatusArr[i];
            if (pStatus == null) {
                continue;
            }

            long uid = NumberUtils.parseLong(pStatus.getUserId(), 0L);
            if (uid == 0 || bizType == 1 && uid == hostId) {
                continue;
            }
            TeleVideoUserWindowObject userWindow = findWindowByUid(uid);
            if (userWindow == null || userWindow.member == null) {
                continue;
            }

            final int pos = indexOfWindow(userWindow);
            boolean oldStatus = userWindow.member.isMicMuted();
            if (oldStatus == pStatus.isEnableMic()) {
                userWindow.member.setMicMuted(!oldStatus);
                final ConfAction action = (pStatus.isEnableMic()) ? ACTION_UNMUTE_MEM : ACTION_MUTE_MEM;

                if (pos != -1 && view != null) {
                    MainHandler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            if (view != null) {
                                view.onConfResult(action, pos);
                            }
                        }
                    });
                }
            }

            oldStatus = userWindow.member.isCameraMuted();
            if (oldStatus == pStatus.isEnableCamera()) {
                userWindow.member.setCameraMuted(!oldStatus);
                if (!pStatus.isEnableCamera()) {
                    boolean update = TeleVideoMemberObject.changeState(userWindow.member.getUserState(), TeleVideoMemberObject.State.USER_STATE_RUNNING_AUDIO);
                    if (update) {
                        userWindow.member.setUserState(TeleVideoMemberObject.State.USER_STATE_RUNNING_AUDIO);
                    }
                } else {
                    boolean update = TeleVideoMemberObject.changeState(userWindow.member.getUserState(), TeleVideoMemberObject.State.USER_STATE_RUNNING);
                    if (update) {
                        userWindow.member.setUserState(TeleVideoMemberObject.State.USER_STATE_RUNNING);
                    }
                }
                final ConfAction action = (pStatus.isEnableCamera()) ? ACTION_OPEN_CAM : ACTION_CLOSE_CAM;

                if (pos != -1 && view != null) {
                    MainHandler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            if (view != null) {
                                view.onConfResult(action, pos);
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onGetCurrentParticipantsStatusFailure(AlivcVideoConf alivcVideoConf, AlivcVideoConfError alivcVideoConfError) {
        if (alivcVideoConfError != null) {
            ConfLogger.info(TAG, AppStringUtils.concat("Get Participants ", alivcVideoConfError.toString()));
        }
    }

    /**
     * Both return null. This presenter passes its own SophonSurfaceView instances to openPreview
     * and subscribe instead.
     */
    @Override
    public SurfaceView getViewForPublish(AlivcVideoConf alivcVideoConf) {
        return null;
    }

    @Override
    public SurfaceView getViewForSubscribe(AlivcVideoConf alivcVideoConf) {
        return null;
    }

    @Override
    public void releaseViewWhenUnpublish(AlivcVideoConf alivcVideoConf, SurfaceView surfaceView) {
        ConfLogger.info(TAG, "release view when unpublish");
    }

    @Override
    public void releaseViewWhenUnsubscribe(AlivcVideoConf alivcVideoConf, SurfaceView surfaceView) {
        ConfLogger.info(TAG, "release view when unsubscribe");
    }

    /**
     * Only logged. Windows for remote users are created or updated when they publish, in
     * onPublish.
     */
    @Override
    public void onJoin(AlivcVideoConf alivcVideoConf, String userId) {
        ConfLogger.info(TAG, AppStringUtils.concat("User ", userId, " join the conference"));
    }

    /**
     * Marks the leaving user's window LEAVED, clears its mic flag, subscription state and
     * participant info, and keeps the window in the list. When callType is 0, one remote leave
     * terminates the whole conference. Otherwise the view gets a leave event with the window's
     * position.
     */
    @Override
    public void onLeave(AlivcVideoConf alivcVideoConf, String userId) {
        ConfLogger.info(TAG, AppStringUtils.concat("User ", userId, " leave the conference"));
        if (TextUtils.isEmpty(userId)) {
            ConfLogger.info(TAG, "Invalid user when leaved ");
            return;
        }
        long uid = NumberUtils.parseLong(userId, 0L);
        if (uid == 0) {
            return;
        }
        final TeleVideoUserWindowObject userWindow = findWindowByUid(uid);
        if (userWindow == null) {
            return;
        }
        if (userWindow.member != null) {
            userWindow.member.setUserState(TeleVideoMemberObject.State.USER_STATE_LEAVED);
            userWindow.member.setMicMuted(false);
        }
        if (userWindow.subState != null) {
            userWindow.subState.requested = false;
            userWindow.subState.subscribed = false;
            userWindow.subState.setFlag(0);
        }
        userWindow.setParticipantInfo((AlivcVideoConfParticipantInfo) null);
        final long finalUid = uid;

        if (callType == 0) {
            endConference(true);
            return;
        }

        final int startIndex = indexOfWindow(userWindow);
        if (view == null || startIndex == -1) {
            return;
        }
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    view.onConfEvent(ACTION_LEAVE_CONF, startIndex, finalUid);
                }
            }
        });
    }

    /**
     * The ending text depends on callType. Unlike the local leave paths, which pass false, this
     * passes true to onConfEnded.
     */
    @Override
    public void onCompleted(AlivcVideoConf alivcVideoConf) {
        ConfLogger.info(TAG, AppStringUtils.concat("The conference completed"));

        if (view != null) {
            MainHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (userInfo != null) {
                        userInfo.getConferenceId();
                    }
                    int id = callType == 0 ? R.string.conf_txt_video_call_ending : R.string.conf_txt_video_conf_ending;
                    String msg = activity.getString(id);
                    view.onConfEnded(msg, true);
                }
            });
        }
    }

    /**
     * Handles participants that start publishing. A known window moves to CONNECTED where
     * changeState allows, stores the participant info and gets a join event. An unknown uid
     * triggers a profile lookup that appends a CONNECTED window and then attaches the info and
     * reports the join at the new index. If any positive uid was seen, VolumeCheckRunnable is
     * posted once per presenter, except when the local user is a bizType 1 host.
     */
    @Override
    public void onPublish(AlivcVideoConf alivcVideoConf, AlivcVideoConfParticipantInfo[] pInfoArr) {
        if (videoConf == null || pInfoArr == null || pInfoArr.length <= 0) {
            return;
        }

        boolean hasNewMember = false;
        for (int i = 0; i < pInfoArr.length; i++) {
            AlivcVideoConfParticipantInfo pInfo = pInfoArr[i];
            if (pInfo == null) {
                continue;
            }

            // Copied into a final local so the asynchronous profile callback below can attach the
            // right participant info.
            final AlivcVideoConfParticipantInfo participantInfo = pInfo;
            final long destUid = (TextUtils.isEmpty(pInfo.getUserId())) ? 0 : NumberUtils.parseLong(pInfo.getUserId(), 0L);
            if (destUid > 0) {
                ConfLogger.info(TAG, AppStringUtils.concat("onPublish ", String.valueOf(destUid)));
                hasNewMember = true;
            } else {
                continue;
            }
            TeleVideoUserWindowObject userWindow = findWindowByUid(destUid);
            if (userWindow != null && userWindow.member != null) {
                ConfLogger.info(TAG, AppStringUtils.concat("onPublish sub info update"));
                boolean update = TeleVideoMemberObject.changeState(userWindow.member.getUserState(), TeleVideoMemberObject.State.USER_STATE_CONNECTED);
                if (update) {
                    userWindow.member.setUserState(TeleVideoMemberObject.State.USER_STATE_CONNECTED);
                }
                userWindow.setParticipantInfo(participantInfo);
                final int startIndex = indexOfWindow(userWindow);
                if (startIndex != -1 && view != null) {
                    MainHandler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            if (view != null) {
                                view.onConfEvent(ACTION_JOIN_CONF, startIndex, destUid);
                            }
                        }
                    });
                }
            } else {
                ConfLogger.info(TAG, AppStringUtils.concat("onPublish add to cache"));
                AsyncCallback callback = new AsyncCallback() {
                    @Override
                    public void onDataReceived(Object args) {
                        // The index is -1 when the profile lookup failed or the user was already
                        // listed; in both cases nothing is reported. The view is called directly
                        // here on whatever thread delivers the profile, not through MainHandler.
                        Integer index = (Integer) args;
                        if (index == null || windowObjects == null
                                || index < 0 || index >= windowObjects.size()) {
                            return;
                        }
                        TeleVideoUserWindowObject windowObject = windowObjects.get(index);
                        if (windowObject != null) {
                            windowObject.setParticipantInfo(participantInfo);
                        }
                        if (view != null) {
                            view.onConfEvent(ACTION_JOIN_CONF, index, destUid);
                        }
                    }

                    @Override
                    public void onProgress(Object arg, int percentage) {
                    }

                    @Override
                    public void onException(String code, String msg) {
                        ConfLogger.info(TAG, AppStringUtils.concat("Add cache fail ", code, ",", msg));
                    }
                };
                if (destUid > 0) {
                    fetchMemberAndAdd(destUid, TeleVideoMemberObject.State.USER_STATE_CONNECTED, callback);
                }
            }
        }
        if (hasNewMember && !volumeCheckScheduled && (bizType != 1 || hostId != UserAccountManager.getInstance().getCurrentUid())) {
            volumeCheckScheduled = true;
            MainHandler.getInstance().post(new VolumeCheckRunnable(this));
        }
    }

    /**
     * Drops the participant info and subscription state, so the next publish from this user leads
     * to a fresh subscribe instead of a stream switch.
     */
    @Override
    public void onUnPublish(AlivcVideoConf alivcVideoConf, String userId) {
        ConfLogger.info(TAG, "some one unpublish " + userId);
        long uid = 0;
        if (!TextUtils.isEmpty(userId)) {
            uid = NumberUtils.parseLong(userId, 0L);
        }
        if (uid == 0) {
            return;
        }
        TeleVideoUserWindowObject userWindow = findWindowByUid(uid);
        if (userWindow != null) {
            userWindow.setParticipantInfo((AlivcVideoConfParticipantInfo) null);
            if (userWindow.subState != null) {
                userWindow.subState.requested = false;
                userWindow.subState.subscribed = false;
                userWindow.subState.setFlag(0);
            }
        }
    }

    @Override
    public void onSubscribe(AlivcVideoConf alivcVideoConf, String userId) {
        ConfLogger.info(TAG, AppStringUtils.concat("User ", userId, " subscribe me"));
    }

    @Override
    public void onUnSubscribe(AlivcVideoConf alivcVideoConf, String userId) {
        ConfLogger.info(TAG, AppStringUtils.concat("User ", userId, " unsubscribe me"));
    }

    /**
     * Applies a mute reported by the SDK. The audio mode sets the mic flag, and any other mode
     * sets the camera flag and moves the member to RUNNING_AUDIO where changeState allows. A flag
     * that is already muted returns without notifying the view, so repeated pushes produce one
     * event.
     */
    @Override
    public void onMute(AlivcVideoConf alivcVideoConf, AlivcVideoConfConstants.AlivcVideoConfMediaMode alivcVideoConfMediaMode, String userId) {
        ConfLogger.info(TAG, AppStringUtils.concat("User ", userId, " muted"));
        long uid = 0;
        if (!TextUtils.isEmpty(userId)) {
            uid = NumberUtils.parseLong(userId, 0L);
        }
        if (uid == 0) {
            return;
        }
        final TeleVideoUserWindowObject userWindow = findWindowByUid(uid);
        if (userWindow == null || userWindow.member == null) {
            return;
        }

        final int destPosition = indexOfWindow(userWindow);
        final ConfAction action;
        if (alivcVideoConfMediaMode == AlivcVideoConfConstants.AlivcVideoConfMediaMode.AlivcVideoConfMediaModeAudio) {
            if (userWindow.member.isMicMuted()) {
                return;
            }
            userWindow.member.setMicMuted(true);
            action = ACTION_MUTE_MEM;
        } else {
            if (userWindow.member.isCameraMuted()) {
                return;
            }
            userWindow.member.setCameraMuted(true);
            action = ACTION_CLOSE_CAM;
            boolean update = TeleVideoMemberObject.changeState(userWindow.member.getUserState(), TeleVideoMemberObject.State.USER_STATE_RUNNING_AUDIO);
            if (update) {
                userWindow.member.setUserState(TeleVideoMemberObject.State.USER_STATE_RUNNING_AUDIO);
            }
        }
        if (view != null) {
            MainHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (view != null) {
                        view.onConfResult(action, destPosition);
                    }
                }
            });
        }
    }

    /**
     * Mirror of onMute for unmuting. The camera path moves the member to RUNNING where allowed,
     * and already-unmuted flags return silently.
     */
    @Override
    public void onUnMute(AlivcVideoConf alivcVideoConf, AlivcVideoConfConstants.AlivcVideoConfMediaMode alivcVideoConfMediaMode, String userId) {
        ConfLogger.info(TAG, AppStringUtils.concat("User ", userId, " unmuted"));
        long uid = 0;
        if (!TextUtils.isEmpty(userId)) {
            uid = NumberUtils.parseLong(userId, 0L);
        }
        if (uid == 0) {
            return;
        }
        final TeleVideoUserWindowObject userWindow = findWindowByUid(uid);
        if (userWindow == null || userWindow.member == null) {
            return;
        }

        final int destPosition = indexOfWindow(userWindow);
        final ConfAction action;
        if (alivcVideoConfMediaMode == AlivcVideoConfConstants.AlivcVideoConfMediaMode.AlivcVideoConfMediaModeAudio) {
            if (!userWindow.member.isMicMuted()) {
                return;
            }
            userWindow.member.setMicMuted(false);
            action = ACTION_UNMUTE_MEM;
        } else {
            if (!userWindow.member.isCameraMuted()) {
                return;
            }
            userWindow.member.setCameraMuted(false);
            action = ACTION_OPEN_CAM;

            boolean update = TeleVideoMemberObject.changeState(userWindow.member.getUserState(), TeleVideoMemberObject.State.USER_STATE_RUNNING);
            if (update) {
                userWindow.member.setUserState(TeleVideoMemberObject.State.USER_STATE_RUNNING);
            }
        }
        if (view != null) {
            MainHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (view != null) {
                        view.onConfResult(action, destPosition);
                    }
                }
            });
        }
    }

    /**
     * Handles a mute-all broadcast. It is ignored only when the local user is the host outside
     * bizType 1, because muteAll already updated that host's windows. Every window except the
     * host's, including the local one, is marked muted. The toast is shown directly, not posted,
     * and any exception is printed and swallowed.
     */
    @Override
    public void onMuteAll(AlivcVideoConf alivcVideoConf, AlivcVideoConfConstants.AlivcVideoConfMediaMode alivcVideoConfMediaMode, String[] exceptList) {
        ConfLogger.info(TAG, AppStringUtils.concat("all muted"));
        if (hostId != UserAccountManager.getInstance().getCurrentUid() || bizType == 1) {
            try {
                setMicMutedFor(true, hostId, true);

                MainHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (view != null) {
                            view.onConfResult(ACTION_MUTE_ALL, true);
                        }
                    }
                });
                if (view != null) {
                    String tips = AppContextHolder.getInstance().getContext().getString(R.string.dt_conf_video_receive_mute_all_tips);
                    view.showToast("200", tips);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Mirror of onMuteAll that clears the mic flags and shows the unmute tip, with the same host
     * exception.
     */
    @Override
    public void onUnMuteAll(AlivcVideoConf alivcVideoConf, AlivcVideoConfConstants.AlivcVideoConfMediaMode alivcVideoConfMediaMode, String[] exceptList) {
        ConfLogger.info(TAG, AppStringUtils.concat("all unmuted"));
        if (hostId != UserAccountManager.getInstance().getCurrentUid() || bizType == 1) {
            try {
                setMicMutedFor(true, hostId, false);

                MainHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (view != null) {
                            view.onConfResult(ACTION_UNMUTE_ALL, false);
                        }
                    }
                });
                if (view != null) {
                    String tips = AppContextHolder.getInstance().getContext().getString(R.string.dt_conf_video_receive_unmute_all_tips);
                    view.showToast("200", tips);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onMainPresenter(AlivcVideoConf alivcVideoConf, String s) {

    }

    /**
     * Ends the view with the removed-by-host text. Nothing happens once destroy has set videoConf
     * to null.
     */
    @Override
    public void onKickOut(AlivcVideoConf alivcVideoConf) {
        if (videoConf != null) {
            ConfLogger.info(TAG, AppStringUtils.concat("Kick out "));

            if (view != null) {
                MainHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (userInfo != null) {
                            userInfo.getConferenceId();
                        }
                        String msg = activity.getString(R.string.dt_conf_video_kickout_by_host);

                        view.onConfEnded(msg, true);
                    }
                });
            }
        }
    }

    @Override
    public void onCollectStatusInfo(String s, ArrayList<HashMap<String, String>> arrayList) {

    }

    @Override
    public void onSystemError(AlivcVideoConf alivcVideoConf, AlivcVideoConfError alivcVideoConfError) {
        if (alivcVideoConfError != null) {
            ConfLogger.info(TAG, AppStringUtils.concat("onSystemError ", alivcVideoConfError.toString()));
            TeleConfAlarmHelper.reportSdkError(alivcVideoConfError, conversationId);
        }
    }

    /**
     * Every SDK error is reported as an alarm. Only a server error is also shown to the view, as
     * ERR_ServerError.
     */
    @Override
    public void onSDKError(AlivcVideoConf alivcVideoConf, AlivcVideoConfError alivcVideoConfError) {
        if (alivcVideoConfError != null) {
            String errInfo = AppStringUtils.concat("SDK internal err: ", alivcVideoConfError.toString());
            ConfLogger.info(TAG, errInfo);

            if (alivcVideoConfError == AlivcVideoConfError.AlivcVideoConf_Server_Error
                    && view != null) {
                MainHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        view.onError(VideoConfContract.VideoConfError.ERR_ServerError.value());
                    }
                });
            }
            TeleConfAlarmHelper.reportSdkError(alivcVideoConfError, conversationId);
        }
    }

    /**
     * A poor network shows a toast straight from the callback, without posting to the main thread.
     */
    @Override
    public void onNetworkStatusUpdate(AlivcVideoConf alivcVideoConf, AlivcVideoConfConstants.AlivcVideoConfNetworkStatus alivcVideoConfNetworkStatus) {
        if (alivcVideoConfNetworkStatus != null) {
            ConfLogger.info(TAG, AppStringUtils.concat("Net status update: ", alivcVideoConfNetworkStatus.toString()));
            if (alivcVideoConfNetworkStatus == AlivcVideoConfConstants.AlivcVideoConfNetworkStatus.AlivcVideoConfNetworkStatusPoor
                    && view != null) {
                String tips = activity.getString(R.string.dt_conference_video_weak_net_warn);
                view.showToast("200", tips);
            }
        }
    }

    @Override
    public void onConnectFail(AlivcVideoConf alivcVideoConf) {

    }

    /**
     * Forwards device-status pushes for the current conference to views that implement
     * DeviceStatusView. The push must carry a dev_video_conf_id equal to userInfo's conference id.
     * The method name is compared without regard to case, and other methods are only logged.
     */
    void onFocusPush(VideoConfFocusPushModel pushModel) {
        if (pushModel != null && pushModel.method != null && pushModel.properties != null
                && !TextUtils.isEmpty(pushModel.properties.get("dev_video_conf_id")) && userInfo != null
                && pushModel.properties.get("dev_video_conf_id").equals(userInfo.getConferenceId())) {
            ConfLogger.info(TAG, AppStringUtils.concat("VideoConfFocusPushModel ", pushModel.method));
            if ("devVideoStatusChangeSyncToUser".equalsIgnoreCase(pushModel.method) && view != null
                    && view instanceof VideoConfContract.DeviceStatusView) {
                ((VideoConfContract.DeviceStatusView) view).onDeviceStatusChanged(pushModel);
            }
        } else {
            ConfLogger.info(TAG, "Invalid conf ");
        }
    }

    /**
     * Handles conference action pushes for the current conference. Actions 102, 103 and 104 end
     * the conference, but only while a view is attached. Action 105 takes the local refusal path
     * without notifying the server. Any other action is ignored.
     */
    void onConfInfoPush(VideoConferenceInfoModel infoModel) {
        if (infoModel != null && infoModel.action != null && userInfo != null && !TextUtils.isEmpty(infoModel.conferenceId)
                && infoModel.conferenceId.equals(userInfo.getConferenceId())) {
            ConfLogger.info(TAG, AppStringUtils.concat("Conf action push ", String.valueOf(infoModel.action), ",", infoModel.conferenceId));
            if (infoModel.action.intValue() != 103 && infoModel.action.intValue() != 102 && infoModel.action.intValue() != 104) {
                if (infoModel.action.intValue() == 105) {
                    ConfLogger.info(TAG, "action: stop-ring");
                    refuseConference(false);
                }
            } else if (view != null) {
                endConference(false);
            }
        } else {
            ConfLogger.info(TAG, "Invalid conf " + (infoModel != null ? infoModel.conferenceId : ""));
        }
    }

    /**
     * Applies a member status push for the current conference. For a listed member, status 8 is
     * reported as a removal, and in bizType 1 removing the joiner named in bizExtInfo clears the
     * host's description. Other statuses map to a member state through getUserStateByStatus. An
     * unlisted member is fetched and added unless the status is 8 or 2, and a JOINING member
     * restarts the 60-second call timeout.
     */
    void onConfStatusPush(VideoConferenceStatusModel statusModel) {
        if (statusModel != null && statusModel.status != null && userInfo != null && !TextUtils.isEmpty(statusModel.conferenceId)
                && statusModel.conferenceId.equals(userInfo.getConferenceId())) {
            ConfLogger.info(TAG, AppStringUtils.concat("User ", String.valueOf(statusModel.uid), " status ", String.valueOf(statusModel.status)));
            TeleVideoUserWindowObject userWindow = findWindowByUid(statusModel.uid.longValue());
            if (userWindow != null && userWindow.member != null) {
                TeleVideoMemberObject member = userWindow.member;
                UserIdentityObject user = member.getUser();
                TeleVideoMemberObject.State userState = member.getUserState();
                int position = indexOfWindow(userWindow);
                if (statusModel.status.intValue() == 8) {
                    if (bizType == 1 && user.uid == NumberUtils.parseLong(bizExtInfo, 0L)) {
                        TeleVideoUserWindowObject hostWindow = findWindowByUid(hostId);
                        if (hostWindow != null && hostWindow.member != null) {
                            hostWindow.member.setUserStateDes(null);
                            if (view != null) {
                                view.onConfEvent(ACTION_STATE_CHANGE, indexOfWindow(hostWindow), hostId);
                            }
                        }
                    }
                    if (view != null) {
                        view.onConfEvent(ACTION_KICK_MEM, position, user.uid);
                    }
                } else {
                    TeleVideoMemberObject.State userStateByStatus = TeleVideoMemberObject.getUserStateByStatus(statusModel.status);
                    // RUNNING is normally ignored, but is accepted when the member was in
                    // RUNNING_AUDIO or RUNNING_CALL. For example, a member in RUNNING_AUDIO whose
                    // status maps to RUNNING is updated, while a CONNECTED member receiving
                    // RUNNING is only logged.
                    boolean runningFromAudio = userStateByStatus == TeleVideoMemberObject.State.USER_STATE_RUNNING
                            && (userState == TeleVideoMemberObject.State.USER_STATE_RUNNING_AUDIO
                            || userState == TeleVideoMemberObject.State.USER_STATE_RUNNING_CALL);
                    // When callType is 0, a remote rejection sets the remote reject title and
                    // terminates the conference.
                    if (userStateByStatus == TeleVideoMemberObject.State.USER_STATE_REJECTED && callType == 0) {
                        rejectTitle = AppContextHolder.getInstance().getContext().getString(R.string.dt_conference_voip_remote_is_reject_title);
                        endConference(true);
                    } else if (userStateByStatus != TeleVideoMemberObject.State.USER_STATE_RUNNING
                            && userStateByStatus != TeleVideoMemberObject.State.USER_STATE_LEAVED
                            && userStateByStatus != TeleVideoMemberObject.State.USER_STATE_CONNECTED
                            || runningFromAudio) {
                        // The view gets a state-change event whenever the mapped state differs,
                        // even when changeState refuses the transition and the member keeps its
                        // old state.
                        if (userState != userStateByStatus) {
                            boolean changeState = TeleVideoMemberObject.changeState(userState, userStateByStatus);
                            if (changeState) {
                                ConfLogger.info(TAG, statusModel.uid + " state change " + changeState + " to " + userStateByStatus + " <--- "
                                        + userState);
                                member.setUserState(userStateByStatus);
                            }
                            if (view != null) {
                                view.onConfEvent(ACTION_STATE_CHANGE, position, user.uid);
                            }
                        }
                    } else {
                        ConfLogger.info(TAG, "dst " + userStateByStatus + " <-- " + userState + ", return.");
                    }
                }
            } else if (statusModel.status.intValue() != 8 && statusModel.status.intValue() != 2) {
                TeleVideoMemberObject.State userStateByStatus = TeleVideoMemberObject.getUserStateByStatus(statusModel.status);
                fetchMemberAndAdd(statusModel.uid.longValue(), userStateByStatus, new JoinNotifyCallback(this, statusModel));
                if (userStateByStatus == TeleVideoMemberObject.State.USER_STATE_JOINING) {
                    startCallTimeout();
                }
            }
        } else {
            ConfLogger.info(TAG, "Invalid conf " + (statusModel != null ? statusModel.conferenceId : ""));
        }
    }

    /** Redraws every window; RefreshTask runs it when the create request has not answered in time. */
    void refreshMembers(boolean force) {
        // force bypasses createDone. The posted loop reads windowObjects when it runs, so it draws
        // windows added after posting.
        if (createDone && !force || windowObjects == null) {
            return;
        }
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (view == null || windowObjects == null) {
                    return;
                }
                for (int i = 0; i < windowObjects.size(); i++) {
                    view.refreshWindow(windowObjects.get(i), i);
                }
            }
        });
    }

    /**
     * Sets createDone even when nothing was scheduled, which is why createConference resets it
     * afterwards. The future is cancelled with interruption allowed.
     */
    private void cancelCreateTimeout() {
        createDone = true;
        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }
        if (refreshFuture != null) {
            refreshFuture.cancel(true);
            refreshFuture = null;
        }
    }

    /**
     * Restarts the 60-second invitation timer. cancelCallTimeout sets the task to null, so each
     * call builds a fresh task. When it fires on the timer thread, every window whose state
     * changeState lets move to JOINING_FAIL is moved there, and the affected positions are posted
     * to view.onCallTimeout. For example, windows self RUNNING, 200 JOINING and 300 RUNNING give
     * [1] if only JOINING may fail.
     */
    final void startCallTimeout() {
        cancelCallTimeout();
        if (callTimeoutTask == null) {
            callTimeoutTask = new TimerTask() {
                @Override
                public void run() {
                    final List<Integer> deletePositions = new ArrayList<>();
                    if (windowObjects != null && !windowObjects.isEmpty()) {
                        for (int i = 0; i < windowObjects.size(); i++) {
                            TeleVideoUserWindowObject teleUser = windowObjects.get(i);
                            if (teleUser != null && teleUser.member != null) {
                                TeleVideoMemberObject.State oldState = teleUser.member.getUserState();
                                boolean update = TeleVideoMemberObject.changeState(oldState, TeleVideoMemberObject.State.USER_STATE_JOINING_FAIL);
                                if (update) {
                                    teleUser.member.setUserState(TeleVideoMemberObject.State.USER_STATE_JOINING_FAIL);
                                    deletePositions.add(i);
                                }
                            }
                        }
                    }

                    if (deletePositions != null && !deletePositions.isEmpty() && view != null) {
                        ConfLogger.info(TAG, AppStringUtils.concat("Call timeout ", String.valueOf(deletePositions.size())));
                        MainHandler.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                view.onCallTimeout(deletePositions);
                            }
                        });
                    }
                }
            };
        }
        callTimeoutFuture = TimerHelper.getInstance().schedule(callTimeoutTask, 60000L);
    }

    /**
     * Cancels both the task and its future and forgets them, so a timeout that was never started
     * is a safe no-op.
     */
    private void cancelCallTimeout() {
        if (callTimeoutTask != null) {
            callTimeoutTask.cancel();
            callTimeoutTask = null;
        }
        if (callTimeoutFuture != null) {
            callTimeoutFuture.cancel(true);
            callTimeoutFuture = null;
        }
    }

    /**
     * Appends a window with the given state for each listed user other than the local user that
     * contains does not already find. It returns the index of the first appended window, or -1
     * when none was added. For example, with three windows and users A, self and B, A lands at 3,
     * B at 4, and 3 is returned. The callback receives the list of added members, not an index.
     */
    int addUsersToCache(List<UserIdentityObject> users, TeleVideoMemberObject.State userState, AsyncCallback addedCallback) {
        int indexOfToAdd = -1;
        if (users != null && !users.isEmpty()) {
            if (windowObjects == null) {
                windowObjects = new CopyOnWriteArrayList<>();
            }

            List<TeleVideoMemberObject> added = new ArrayList<>();
            for (UserIdentityObject userObject : users) {
                if (userObject != null && userObject.uid != UserAccountManager.getInstance().getCurrentUid()) {
                    TeleVideoUserWindowObject window = new TeleVideoUserWindowObject();
                    window.member = new TeleVideoMemberObject();
                    window.member.setUser(userObject);
                    window.member.setUserState(userState);
                    if (!windowObjects.contains(window)) {
                        if (indexOfToAdd < 0) {
                            indexOfToAdd = windowObjects.size();
                        }
                        windowObjects.add(window);
                        added.add(window.member);
                        ConfLogger.info(TAG, AppStringUtils.concat("Add cache ", String.valueOf(userObject.uid)));
                    }
                }
            }
            if (addedCallback != null) {
                addedCallback.onDataReceived(added);
            }
        }
        return indexOfToAdd;
    }

    /**
     * Looks up a user's profile asynchronously, then appends one window with userState and passes
     * its index to indexCallback, or -1 when the user was already listed. A failed lookup also
     * reports -1, while a null profile reports nothing. Uids of 0 or less are ignored without
     * calling back.
     */
    private void fetchMemberAndAdd(final long uid, final TeleVideoMemberObject.State userState, final AsyncCallback<Integer> indexCallback) {
        if (uid <= 0) {
            return;
        }
        ContactInterface.getInstance().getUserProfile(uid, new AsyncCallback() {
            @Override
            public void onDataReceived(Object data) {
                UserProfileObject userProfileObject = (UserProfileObject) data;
                if (userProfileObject == null) {
                    return;
                }
                UserIdentityObject userObj = UserIdentityObject.getUserIdentityObject(userProfileObject);
                int indexOfToAdd = addUsersToCache(Arrays.asList(userObj), userState, null);
                if (indexCallback != null) {
                    indexCallback.onDataReceived(Integer.valueOf(indexOfToAdd));
                }
            }

            @Override
            public void onProgress(Object o, int i) {

            }

            @Override
            public void onException(String code, String reason) {
                ConfLogger.info(TAG, "Get user info fail " + code + "," + reason);
                if (indexCallback != null) {
                    indexCallback.onDataReceived(-1);
                }
            }
        });
    }

    /**
     * Returns the first window whose user has this uid, skipping windows without a member or user.
     * Uids of 0 or less never match, which is why callers parse ids with a default of 0.
     */
    TeleVideoUserWindowObject findWindowByUid(long uid) {
        if (uid <= 0 || windowObjects == null || windowObjects.isEmpty()) {
            return null;
        }
        TeleVideoUserWindowObject destWindow = null;
        for (TeleVideoUserWindowObject windowObject : windowObjects) {
            if (windowObject == null || windowObject.member == null || windowObject.member.getUser() == null) {
                continue;
            }
            UserIdentityObject userObj = windowObject.member.getUser();
            if (userObj.uid == uid) {
                destWindow = windowObject;
                break;
            }
        }
        return destWindow;
    }

    /**
     * Uses List.indexOf, so the result depends on TeleVideoUserWindowObject.equals. It is -1 for
     * null, for an empty list, or when no match is found.
     */
    int indexOfWindow(TeleVideoUserWindowObject windowObj) {
        int pos = -1;
        if (windowObjects == null || windowObjects.isEmpty() || windowObj == null) {
            return pos;
        }
        pos = windowObjects.indexOf(windowObj);
        return pos;
    }

    /**
     * With setAll, every window except targetUid gets the new mic flag and -1 is returned.
     * Otherwise only targetUid's window changes and its index is returned. For example, with
     * windows 100 (self), 200 and 300, muteAll passes 100 and mutes 200 and 300, while
     * muteMember(200) returns 1.
     */
    private int setMicMutedFor(boolean setAll, long targetUid, boolean muted) {
        int muteIndex = -1;
        if (windowObjects == null || windowObjects.isEmpty()) {
            return muteIndex;
        }
        for (int i = 0; i < windowObjects.size(); i++) {
            TeleVideoUserWindowObject windowObject = windowObjects.get(i);
            if (windowObject == null || windowObject.member == null || windowObject.member.getUser() == null) {
                continue;
            }
            UserIdentityObject userObj = windowObject.member.getUser();
            if (setAll) {
                if (userObj.uid == targetUid) {
                    continue;
                }
                windowObject.member.setMicMuted(muted);
            } else {
                if (userObj.uid == targetUid) {
                    windowObject.member.setMicMuted(muted);
                    muteIndex = i;
                    break;
                }
            }
        }
        return muteIndex;
    }

    /**
     * Subscribes a remote window to the stream named by its flag, checked in the order small,
     * large, share, then audio, drawing into the window's own surface. Screen share uses the
     * fill-black render mode and all other streams use auto. When the wanted stream is not
     * offered, the fallback below picks another and rewrites the flag to match. The window needs a
     * surface view and an SDK instance, and any exception is logged and swallowed.
     */
    private void subscribeWindow(TeleVideoUserWindowObject windowObject) {
        if (windowObject == null || windowObject.surfaceView == null || videoConf == null) {
            return;
        }
        try {
            int subFlag = windowObject.subState.flag;
            AlivcVideoConfConstants.AlivcVideoConfVideoStreamType destStreamType = AlivcVideoConfVideoStreamTypeAudioOnly;
            boolean hasSmall = false;
            boolean hasLarge = false;
            boolean hasShare = false;
            if ((subFlag & 0x2) != 0) {
                hasSmall = true;
                destStreamType = AlivcVideoConfVideoStreamTypeSmall;
            } else if ((subFlag & 0x4) != 0) {
                hasLarge = true;
                destStreamType = AlivcVideoConfVideoStreamTypeLarge;
            } else if ((subFlag & 0x8) != 0) {
                hasShare = true;
                destStreamType = AlivcVideoConfVideoStreamTypeScreenShare;
            }

            AlivcVideoConfConstants.RenderMode renderMode = AliRTCSdk_Auto_Mode;
            if (hasShare) {
                renderMode = AliRTCSdk_FillBlcak_Mode;
            }
            AlivcVideoConfSubscribeInfo subInfo = windowObject.getSubscribeInfo(destStreamType);

            // fall back to another published stream when the wanted one is missing
            fallback:
            if (subInfo == null) {
                // Share falls back to large (flag 5), then small (flag 3). Large falls back to
                // small, and small falls back to large. Audio is the last resort and sets flag 1
                // and needRefresh. For example, a window at flag 5 whose peer offers only small
                // ends at flag 3. A window that asked only for audio gets no fallback.
                boolean needCheckAudio = false;
                if (hasShare) {
                    hasShare = false;
                    renderMode = AliRTCSdk_Auto_Mode;
                    destStreamType = AlivcVideoConfVideoStreamTypeLarge;
                    subInfo = windowObject.getSubscribeInfo(destStreamType);
                    if (subInfo != null) {
                        if (windowObject.subState != null) {
                            windowObject.subState.setFlag(5);
                        }
                        hasLarge = true;
                        break fallback;
                    }
                    destStreamType = AlivcVideoConfVideoStreamTypeSmall;
                    subInfo = windowObject.getSubscribeInfo(destStreamType);
                    if (subInfo != null) {
                        if (windowObject.subState != null) {
                            windowObject.subState.setFlag(3);
                        }
                        hasSmall = true;
                        break fallback;
                    }
                    needCheckAudio = true;
                }
                if (hasLarge || hasSmall) {
                    if (hasLarge) {
                        hasLarge = false;
                        destStreamType = AlivcVideoConfVideoStreamTypeSmall;
                        subInfo = windowObject.getSubscribeInfo(destStreamType);
                        if (subInfo != null) {
                            if (windowObject.subState != null) {
                                windowObject.subState.setFlag(3);
                            }
                            hasSmall = true;
                            break fallback;
                        }
                        needCheckAudio = true;
                    }
                    if (hasSmall) {
                        hasSmall = false;
                        destStreamType = AlivcVideoConfVideoStreamTypeLarge;
                        subInfo = windowObject.getSubscribeInfo(destStreamType);
                        if (subInfo != null) {
                            if (windowObject.subState != null) {
                                windowObject.subState.setFlag(5);
                            }
                            hasLarge = true;
                            break fallback;
                        }
                        needCheckAudio = true;
                    }
                }
                if (needCheckAudio) {
                    destStreamType = AlivcVideoConfVideoStreamTypeAudioOnly;
                    subInfo = windowObject.getSubscribeInfo(destStreamType);
                    if (subInfo != null && windowObject.subState != null) {
                        windowObject.subState.setFlag(1);
                        windowObject.subState.needRefresh = true;
                    }
                }
            }

            if (subInfo == null) {
                ConfLogger.info(TAG, AppStringUtils.concat("sub media info fail: ", destStreamType != null ? destStreamType.toString() : ""));
                return;
            }

            // Choosing small or large unsubscribes nothing. Choosing share first drops large and
            // small. Choosing audio drops all three video streams.
            if (hasLarge || hasSmall) {
                ConfLogger.info(TAG, AppStringUtils.concat(new String[]{"no need unsub media info when Small/Large"}));
            } else if (hasShare) {
                ConfLogger.info(TAG, AppStringUtils.concat(new String[]{"unsub media info: Small/Large"}));
                AlivcVideoConfSubscribeInfo unSubInfo = windowObject.getSubscribeInfo(AlivcVideoConfVideoStreamTypeLarge);
                if (unSubInfo != null) {
                    videoConf.unSubscribeVideoStream(unSubInfo);
                }
                unSubInfo = windowObject.getSubscribeInfo(AlivcVideoConfVideoStreamTypeSmall);
                if (unSubInfo != null) {
                    videoConf.unSubscribeVideoStream(unSubInfo);
                }
            } else {
                ConfLogger.info(TAG, AppStringUtils.concat(new String[]{"unsub media info: Small/Large/Share"}));
                AlivcVideoConfSubscribeInfo unSubInfo = windowObject.getSubscribeInfo(AlivcVideoConfVideoStreamTypeSmall);
                if (unSubInfo != null) {
                    videoConf.unSubscribeVideoStream(unSubInfo);
                }
                unSubInfo = windowObject.getSubscribeInfo(AlivcVideoConfVideoStreamTypeLarge);
                if (unSubInfo != null) {
                    videoConf.unSubscribeVideoStream(unSubInfo);
                }
                unSubInfo = windowObject.getSubscribeInfo(AlivcVideoConfVideoStreamTypeScreenShare);
                if (unSubInfo != null) {
                    videoConf.unSubscribeVideoStream(unSubInfo);
                }
            }

            ConfLogger.info(TAG, AppStringUtils.concat("sub media info: ", destStreamType != null ? destStreamType.toString() : "", ", ", windowObject.toString()));
            videoConf.subscribe(subInfo, renderMode, windowObject.surfaceView);
        } catch (Throwable throwable) {
            ConfLogger.info(TAG, AppStringUtils.concat("subscribeMediaData failed, ", throwable.getMessage()));
            throwable.printStackTrace();
        }
    }

    /**
     * Turns the local camera on or off, sets the local window's state and camera-muted flag to
     * match, creates its surface if needed and starts the SDK preview in it. The method needs an
     * SDK instance, an activity and a window at index 0. previewPending is left unchanged here,
     * since only setPreviewHandled clears it.
     */
    private void startPreview(boolean openCam) {
        if (videoConf == null || activity == null) {
            return;
        }
        TeleVideoUserWindowObject selfWindow = getWindow(0);
        if (selfWindow != null) {
            enableCamera(openCam);
            if (selfWindow.member != null) {
                selfWindow.member.setUserState(openCam ? TeleVideoMemberObject.State.USER_STATE_RUNNING :
                        TeleVideoMemberObject.State.USER_STATE_RUNNING_AUDIO);
                selfWindow.member.setCameraMuted(!openCam);
            }
            if (selfWindow.surfaceView == null) {
                selfWindow.surfaceView = new SophonSurfaceView(activity);
                ConfLogger.info(TAG, "NEW SURFACE VIEW for preview");
            }
            ConfLogger.info(TAG, "Start local preview");
            videoConf.openPreview(selfWindow.surfaceView);
        }
    }

    /**
     * Routes audio to the speaker or the receiver, on both the audio service and the SDK. Without
     * force, nothing happens when isSpeakerOn already matches the target. For example, startRing
     * passes force so the speaker is switched on even when it is already reported on, while
     * destroy and toggleSpeaker only act on a real change.
     */
    void setSpeakerOutput(boolean enable, boolean force) {
        AlivcVideoConfConstants.AlivcVideoConfAudioOutputMode mode = null;
        if (enable) {
            if (force || !isSpeakerOn()) {
                AudioRouteManager routeManager = AudioRouteManager.getInstance(context);
                if (routeManager.avService != null) {
                    routeManager.avService.turnOnSpeaker();
                }
                mode = AlivcVideoConfConstants.AlivcVideoConfAudioOutputMode.AlivcVideoConfAudioOutputModeSpeaker;
            } else {
                return;
            }
        } else {
            if (force || isSpeakerOn()) {
                AudioRouteManager routeManager = AudioRouteManager.getInstance(context);
                if (routeManager.avService != null) {
                    routeManager.avService.turnOffSpeaker();
                }
                mode = AlivcVideoConfConstants.AlivcVideoConfAudioOutputMode.AlivcVideoConfAudioOutputModeReceiver;
            } else {
                return;
            }
        }

        if (videoConf != null) {
            videoConf.setAudioOutputMode(mode);
        }
        ConfLogger.info(TAG, AppStringUtils.concat("Enable speaker: ", String.valueOf(enable)));
    }
}
