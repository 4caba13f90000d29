/*
 * Runs one conference for the local user by tying a member manager, an MCS client, a stream
 * tracker, a status syncer and a set of registered service modules to a single ConfInfo. Creating
 * a conference goes createConf → prepareCreate → fetch (server create, which saves token and
 * config) → join → connect (fetching a token only when none is held) → joinMcs → joinApp, which
 * marks the self member Active and moves the state to Calling or Running. joinConf enters the same
 * join path with an existing conference id. Leaving, rejecting and hanging up all go through
 * release, which runs destroySession only while the state is not yet Ended. Client participant and
 * stream callbacks are posted through HandlerProvider to refresh each remote member's publish
 * state and orientation.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.android.mozisdk.conf.ConfCommand;
import com.alibaba.android.mozisdk.conf.ConfInfo;
import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.ConfPreset;
import com.alibaba.android.mozisdk.conf.ConfStream;
import com.alibaba.android.mozisdk.conf.ConfType;
import com.alibaba.android.mozisdk.conf.IConfRender;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.Orientation;
import com.alibaba.android.mozisdk.mozi.client.MoziClient;
import com.alibaba.android.mozisdk.mozi.client.capture.CameraCapture;
import com.alibaba.android.mozisdk.mozi.client.capture.CameraSwitchCallback;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziAddMembersModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziCloseConfModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfInfoModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfUserModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConferenceCreateModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConferenceCreateResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziGetConfTokenModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziGetConfTokenResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziJoinConfFailModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziJoinConfModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziJoinConfResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziLeaveConfModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziUserStatusChangeModel;
import com.alibaba.android.mozisdk.mozi.idl.push.ConfPushEventDispatcher;
import com.alibaba.android.mozisdk.mozi.idl.service.MoziConfAppService;
import com.alibaba.android.mozisdk.request.CreateConfRequest;
import com.alibaba.android.mozisdk.request.JoinConfRequest;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import owt.base.McsCode;
import owt.base.MediaConstraints;
import owt.base.Stream;

public final class MoziConfSession extends BaseConfSession
        implements IConfSession.MemberListener, ConfParticipantListener {

    private static final String TAG = "MoziConfSession";

    /**
     * Reason the session ended, written by setMode, setConfListener and endSession, logged by
     * destroySession and returned by getUserCount. It stays 0 until one of them writes it.
     */
    private int endCode;
    /**
     * Becomes true on the first setSilent call and is never reset by this class. Together with
     * joined it makes publishCamera run from whichever of setSilent and joinApp happens second.
     */
    private boolean videoReady;
    /**
     * Set at the start of joinApp, before the server answers, and never cleared by this class.
     */
    private boolean joined;

    /**
     * Its url field holds the conference id that getConfId returns. It is overwritten by the
     * create result, by a joinConf request and by the client's conference id after the MCS join.
     */
    public ConfInfo confInfo;
    /**
     * Filled either by the create result in fetch or by getConfToken in connect. When it is
     * non-empty, connect skips the token request.
     */
    public String token;
    String config;

    /**
     * Only the first non-null request is kept, because prepareCreate ignores later ones. fetch
     * fails when it is still null.
     */
    private CreateConfRequest createRequest;

    /**
     * Created with the session. The constructor makes sure it holds a self member at index 0
     * before anything else reads getSelfMember.
     */
    public ConfMemberManager memberManager = new ConfMemberManager();

    /**
     * Maps stream id to ConfStream. onStreamAdded fills it and onStreamRemoved drops entries.
     */
    public StreamTracker streamRegistry;

    /**
     * Replaced by setPreset and read by applyPreset. It may become null when a request carries no
     * preset.
     */
    private ConfPreset preset = new ConfPreset();

    private MoziClient client;

    private CommandHandler commandHandler;

    /**
     * Created only when FeatureFlags.isEnabled() is false, so every use checks it for null first.
     */
    private ConferenceListener conferenceListener;

    /**
     * Holds the local camera and mic flags, the facing direction and the capture object that
     * toggleCamera, toggleMic and setVideoMuted drive.
     */
    public MediaState mediaState;

    /**
     * 模块管理器
     */
    private ConfServiceRegistry moduleManager;

    /**
     * Its version is reset and it is activated in joinApp. destroySession deactivates it.
     */
    public ConfSyncer statusReporter;

    /**
     * Order matters here: the member manager must have its self member before listeners are
     * attached to it, and the client must exist before MediaState and the service registry, which
     * both take it as an argument.
     */
    public MoziConfSession(@NonNull Context context, @NonNull ConfInfo info) {

        // 1. 绑定会议，参会人管理器
        ConfMemberManager manager = this.memberManager;
        manager.session = this;
        // A self member is created only when the manager has none. It is named from the NamedItem
        // title and inserted at position 0.
        if (manager.getSelfMember() == null) {
            BeanRegistry.ServiceLocatorHolder.getInstance();
            NamedItem selfItem = BeanRegistry.get(NamedItem.class);
            String selfName = selfItem.getTitle();
            ConfMember self = new ConfMember(selfName, true);
            manager.addMember(0, self);
        }

        // 2, 绑定参会人状态监听器
        ConfPushEventDispatcher.getInstance().addPushEventHandler(manager);
        // State changes of the self member are routed back into the manager through its own
        // listener object.
        manager.getSelfMember().addStateChangeListener(new ConfMemberManager$1(manager));

        // 3. 绑定参会人监听器
        this.memberManager.addListener(this);

        // 4. 绑定流监听器
        this.streamRegistry = new StreamTracker(this);

        // 5. 创建Mcs实例client
        this.client = new MoziClient(context);

        // 6. 绑定MCS上下行会议事件监听器
        MoziClient client = this.client;
        // The duplicate check keeps the session from being registered twice. Through this list the
        // session receives the participant, stream, disconnect and error callbacks further down.
        if (this != null && !client.listeners.contains(this)) {
            client.listeners.add(this);
        }

        // 7. 绑定会议相关信息
        this.confInfo = info;

        //8. 会议command, 状态相关管理器
        this.commandHandler = new CommandHandler();
        this.statusReporter = new ConfSyncer(this);

        //9. mozi会议事件监听器
        if (!FeatureFlags.isEnabled()) {
            this.conferenceListener = new ConferenceListener(this);
        }

        //10, 媒体数据整理
        this.mediaState = new MediaState(this.client);

        // 11, 模块注册
        this.moduleManager = new ConfServiceRegistry(context, this, this.client);
        // init runs only after the registry has built every service, so a service can look up its
        // siblings during init. Null entries are skipped.
        Collection<ConfService> svrs = moduleManager.services.values();
        for (ConfService svr : svrs) {
            if (svr != null) {
                svr.init();
            }
        }
    }

    @Override
    public final String getConfId() {
        // Returns url, not confInfo.confId. prepareCreate fills confId with the request's biz
        // type, while the real conference id is stored in url.
        return this.confInfo.url;
    }

    @Override
    public final ConfType getConfType() {
        return this.confInfo.confType;
    }

    @Override
    public final String getConfCode() {
        // Returns the client's self participant id, or an empty string before the client knows the
        // self participant. join, reject and leave requests send this value as participantId, so
        // it only carries a value after the MCS join.
        Participant self = this.client.getSelfParticipant();
        if (self == null) return "";

        return self.id;
    }

    @Override
    public final ConfInfo getConfInfo() {
        return this.confInfo;
    }

    /**
     * 呼叫前准备：保存创建请求，写入会议信息、会议配置与被呼叫人。
     * @param request
     */
    public final void prepareCreate(CreateConfRequest request) {

        DDLog.d(TAG, "prepare call");

        // A null request, or any request after the first, is ignored. Calling createConf twice
        // therefore keeps the first request, but fetch still runs each time.
        if (request == null || this.createRequest != null) return;
        this.createRequest = request;

        // 1, 创建会议数据
        this.confInfo.name = request.getConfTitle();
        // confId takes the biz type and shortId takes the ext info. The conference id itself only
        // arrives later, in url, from the create result.
        this.confInfo.confId = request.getBizType();
        this.confInfo.shortId = request.getExtInfo();

        // 2, 会议配置数据
        this.setPreset(request.getPreset());

        // 3. 被呼叫人同步添加到会议成员数据
        List<String> calleeList = request.getCalleeList();
        if (calleeList != null) {
            // Each callee uid is appended at the end of the member list as a non-self member. They
            // are marked Inviting only later, in fetch.
            for (String uid : calleeList) {
                ConfMember member = new ConfMember(uid);
                this.memberManager.addMember(-1, member);
            }
        }

        // 4. 设置本人角色
        ConfMember self = this.memberManager.getSelfMember();
        // getSelfMember cannot be null here because the constructor guarantees a self member.
        self.setRole(3);
    }

    /**
     * 对会议的一些配置修改
     * @param preset
     */
    private void setPreset(ConfPreset preset) {
        // A null preset is stored as-is. applyPreset then skips every preset step and only forces
        // the mic off when the user cannot control it.
        this.preset = preset;
        this.applyPreset();
    }

    /**
     * 真正应用会议的一些配置
     */
    private void applyPreset() {
        // The preset flags reach unexpected setters. isMicOpen goes through setAutoJoin to
        // toggleMic, isCameraOpen goes through setScreenSharing to toggleCamera, and isCameraFront
        // goes through setVideoMuted to a camera switch.
        if (preset != null) {
            if (this.canControl()) {
                this.setAutoJoin(preset.isMicOpen());
            }
            this.setScreenSharing(preset.isCameraOpen());
            this.setVideoMuted(preset.isCameraFront());
            com.alibaba.android.mozisdk.conf.AudioType type = preset.getAudioType();
            if (type != null) {
                setPreferAudioType(type);
            }
        }

        // Runs even when preset is null. Example: the conference is locked, self is not host and
        // the preset says mic open. canControl is false, so the first mic call is skipped and this
        // call closes the mic.
        if (!this.canControl()) {
            this.setAutoJoin(false);
        }
    }

    @Override
    public final void createConf(CreateConfRequest request, ConfResultCallback callback) {
        // Any preparation problem, such as a null request, surfaces as a failure from fetch, which
        // needs createRequest to be set.
        this.prepareCreate(request);
        this.fetch(callback);
    }

    /**
     * 真正执行正常传参状态下的呼叫操作
     * @param callback
     */
    @Override
    public final void fetch(final ConfResultCallback callback) {

        DDLog.d(TAG, "make call");

        // 1. 判断此时的用户行为是否是满足条件的
        if (this.createRequest == null) {
            // Fails when createConf got a null request or prepareCreate was never called.
            MainThreadCallbacks.postFailure(callback, ErrorInfo.fromUnknown("no create request"));
            return;
        }
        final CreateConfRequest request = this.createRequest;

        // 2. 结果回调函数
        final ConfResultCallback wrapped = new ConfResultCallback() {
            @Override
            public final void onSuccess(Object value) {
                DDLog.d(TAG, "make call success");
                MainThreadCallbacks.postResult(callback, (Object) null);
            }

            @Override
            public final void onFailure(ErrorInfo info) {
                DDLog.d(TAG, "make call failed, "
                        + ErrorInfo.describe(info));
                MoziConfSession.this.setMode(10001);
                MainThreadCallbacks.postFailure(callback, info);
            }
        };

        if (request == null) {
            MainThreadCallbacks.postFailure(wrapped, ErrorInfo.fromDescription("no request"));
            return;
        }

        // 3. 此刻已经开始呼叫操作，先更新会议状态为Creating,再更新其余数据
        setConfState(IConfSession.ConfState.Creating);
        // The same timestamp is sent to the server as createModel.startTime below.
        confInfo.startTime = System.currentTimeMillis();

        // 4. 被呼叫人标记为邀请中
        ConfMemberManager manager = this.memberManager;
        for (ConfMember member : manager.filterMembers((Predicate<ConfMember>) new ConfMemberManager$6(manager))) {
            if (member != null) {
                member.setAttendState(ConfMember.AttendState.Inviting);
            }
        }

        // 5. 统计
        final StatisticItem item = StatisticReporter
                .ReporterHolder.getInstance().createItem(this, "app_create");

        final MoziConfAppService confService = BeanRegistry.get(MoziConfAppService.class);
        MoziConferenceCreateModel createModel = new MoziConferenceCreateModel();
        // Callee user models carry only userId. With a null callee list, calleeList is left unset
        // on the model.
        if (request.getCalleeList() != null) {
            createModel.calleeList = new LinkedList<>();
            for (String callee : request.getCalleeList()) {
                MoziConfUserModel userModel = new MoziConfUserModel();
                userModel.userId = callee;
                createModel.calleeList.add(userModel);
            }
        }
        // The caller nick comes from the NamedItem subtitle, while the self member's name in the
        // constructor comes from its title.
        NamedItem namedItem = BeanRegistry.get(NamedItem.class);
        String content = namedItem.getSubtitle();
        createModel.callerNick = content;
        createModel.title = request.getConfTitle();
        if (request.getType() != null) {
            createModel.confType = request.getType().name();
        }
        createModel.bizType = request.getBizType();
        createModel.startTime = confInfo.startTime;
        createModel.conversationId = request.getConversationId();

        // 6. 发起创建会议请求，成功后保存token和config并加入会议
        confService.createConf(createModel, new PostLogCallback() {

            @Override
            public final void onDataReceived(Object object) {
                MoziConferenceCreateResultModel model = (MoziConferenceCreateResultModel) object;
                // The checks short-circuit in order: result model, token, conference id. Each
                // check is handed the wrapper. The else branch below only reports statistics and
                // posts nothing itself.
                boolean isReportSuccess = MainThreadCallbacks.checkNotNull(wrapped, model, "resultModel")
                        && MainThreadCallbacks.checkNotEmpty(wrapped, model.token, "token")
                        && MainThreadCallbacks.checkNotEmpty(wrapped, model.conferenceId, "conferenceId");
                if (isReportSuccess) {
                    DDLog.d(TAG, "create conf resource success, " + model.conferenceId);
                    item.conferenceId = model.conferenceId;
                    StatisticReporter.ReporterHolder.getInstance().report(item);
                    // The token and config are saved before join runs. This lets connect skip the
                    // token request and go straight to joinMcs.
                    confInfo.url = model.conferenceId;
                    token = model.token;
                    config = model.config;
                    getAudioController().syncBusinessData(model);
                    // If the session ended while the create request was in flight, the new
                    // conference is closed on the server and the caller gets a failure instead of
                    // a join.
                    if (getState() == IConfSession.ConfState.Ended) {
                        closeConf();
                        MainThreadCallbacks.postFailure(wrapped, ErrorInfo.fromMessages("conf has been ended"));
                    } else {
                        join(wrapped);
                    }
                } else {
                    StatisticReporter.ReporterHolder.getInstance()
                            .reportFailure(item, ErrorInfo.fromMessages("invalid result model"));
                }
            }

            @Override
            public final void onException(String code, String message, Throwable t) {
                DDLog.i(TAG, ConfStringUtils.concat("create conf failed, ", code, ",", message));
                // The message is copied into detail as well. Every failure reaches the caller
                // through the wrapper, so setMode(10001) runs.
                ErrorInfo info = ErrorInfo.fromMessages(code, message);
                info.detail = message;
                StatisticReporter.ReporterHolder.getInstance()
                        .reportFailure(item, info);
                MainThreadCallbacks.postFailure(wrapped, info);
            }
        });
    }

    public final void connect(final ConfResultCallback callback) {
        DDLog.d(TAG, ConfStringUtils.concat("connect:", this.confInfo.url));

        // 1. 判断此时的用户行为是否是满足条件的
        if (TextUtils.isEmpty(this.confInfo.url)) {
            // Without a conference id in url there is nothing to fetch a token for or to join.
            MainThreadCallbacks.postFailure(callback, ErrorInfo.fromUnknown("no conf id"));
            return;
        }

        // 2. 已经连接上了，直接返回成功
        if (this.client.isConnected()) {
            DDLog.d(TAG, "already connected:" + this.confInfo.url);
            MainThreadCallbacks.postResult(callback, (Object) null);
            return;
        }

        // 3. 如果没有连接到MCS
        if (!TextUtils.isEmpty(this.token)) {
            // 4. 已有token，直接连接MCS
            this.joinMcs(this.token, this.config, callback);
        } else {
            // 5. 没有token，先获取token，再连接MCS
            final MoziConfAppService settingService = BeanRegistry.get(MoziConfAppService.class);

            MoziGetConfTokenModel param = new MoziGetConfTokenModel();
            param.conferenceId = this.confInfo.url;

            final StatisticItem item = StatisticReporter
                    .ReporterHolder.getInstance().createItem(this, "app_get_token");
            settingService.getConfToken(param, new PostLogCallback() {
                @Override
                public final void onDataReceived(Object data) {
                    MoziGetConfTokenResultModel model = (MoziGetConfTokenResultModel) data;
                    if (model == null) {
                        DDLog.i(TAG, "get token failed, no result");
                        StatisticReporter.ReporterHolder.getInstance()
                                .reportMessage(item, "get token failed, no result");
                        ErrorInfo info = ErrorInfo.fromMessages("get token failed, no result");
                        MainThreadCallbacks.postFailure(callback, info);
                        return;
                    }

                    if (TextUtils.isEmpty(model.token)) {
                        // An empty token counts as a failure. The error is built from the model's
                        // code and cause.
                        ErrorInfo info = ErrorInfo.of(model.code.intValue(), model.cause);
                        DDLog.i(TAG, "get token failed, " + info.toString());
                        StatisticReporter.ReporterHolder.getInstance().reportFailure(item, info);
                        MainThreadCallbacks.postFailure(callback, info);
                    } else {
                        DDLog.i(TAG, "get token success");
                        // The token is stored on the session before joinMcs, so a later connect
                        // can reuse it.
                        MoziConfSession.this.token = model.token;
                        MoziConfSession.this.config = model.config;
                        StatisticReporter.ReporterHolder.getInstance().report(item);
                        joinMcs(MoziConfSession.this.token, MoziConfSession.this.config, callback);
                    }
                }

                @Override
                public final void onException(String code, String message, Throwable t) {
                    ErrorInfo info = ErrorInfo.fromMessages(code, message);
                    DDLog.i(TAG, "get token exception, " + info.toString());
                    StatisticReporter.ReporterHolder.getInstance().reportFailure(item, info);
                    MainThreadCallbacks.postFailure(callback, info);
                }
            });
        }
    }

    private void joinMcs(final String token, final String config, final ConfResultCallback callback) {
        DDLog.d(TAG, "mcs join conf " + this.confInfo.url);

        // 1. 判断此时的用户行为是否是满足条件的
        if (TextUtils.isEmpty(token)) {
            // An empty token fails at once without touching the client.
            MainThreadCallbacks.postFailure(callback, ErrorInfo.fromDescription("token is empty"));
            return;
        }

        // 3. 连接MCS服务
        final StatisticItem item = StatisticReporter.ReporterHolder.getInstance().createItem(this, "mcs_join");

        this.client.join(token, config, new ConfResultCallback() {
            @Override
            public final void onSuccess(Object data) {
                DDLog.d(TAG, "mcs join conf success, self pid : " + MoziConfSession.this.client.getSelfParticipantId());
                StatisticReporter.ReporterHolder.getInstance().report(item);
                // The client's conference id replaces url, and the self member gets the
                // participant id the client assigned.
                MoziConfSession.this.confInfo.url = MoziConfSession.this.client.getConferenceId();
                MoziConfSession.this.getSelfMember()
                        .setSessionId(MoziConfSession.this.client.getSelfParticipantId());

                // checkEnded catches a session that ended during the MCS join. It runs teardown
                // again and fails the join.
                if (MoziConfSession.this.checkEnded()) {
                    ErrorInfo info = ErrorInfo.fromMessages("conf has been ended");
                    MainThreadCallbacks.postFailure(callback, info);
                } else {
                    // The conference listener is bound to the client only after a successful MCS
                    // join and only when it exists.
                    if (MoziConfSession.this.conferenceListener != null) {
                        MoziConfSession.this.conferenceListener.bind(MoziConfSession.this.client);
                    }
                    MainThreadCallbacks.postResult(callback, (Object) null);
                }
            }

            @Override
            public final void onFailure(ErrorInfo info) {
                DDLog.d(TAG, "mcs join conf failed," + ErrorInfo.describe(info));
                StatisticReporter.ReporterHolder.getInstance().reportFailure(item, info);
                MainThreadCallbacks.postFailure(callback, info);
            }
        });
    }

    /**
     * 直接真正执行加入会议逻辑
     * @param request
     * @param callback
     */
    @Override
    public final void joinConf(JoinConfRequest request, ConfResultCallback callback) {
        // A null request or an empty conf id fails before the preset or the conference id is
        // touched.
        if (request == null || TextUtils.isEmpty(request.getConfId())) {
            MainThreadCallbacks.postFailure(
                    callback, ErrorInfo.fromDescription("invalid join conf request"));
            return;
        }

        this.setPreset(request.getPreset());
        this.confInfo.url = request.getConfId();
        this.join(callback);
    }

    public final void join(final ConfResultCallback callback) {

        DDLog.d(TAG, "join:" + getConfId());

        // Only Init, Creating and Incoming allow a join. A second join while the first is in
        // Joining is rejected.
        if (!isInState(IConfSession.ConfState.Init, IConfSession.ConfState.Creating, IConfSession.ConfState.Incoming)) {
            DDLog.i(TAG, "join conf in illegal conf state:" + getState());
            ErrorInfo info = ErrorInfo.fromUnknown("illegal conf state " + getState());
            MainThreadCallbacks.postFailure(callback, info);
        } else {
            // Joining is set before the asynchronous connect, so a repeated call during the
            // connect fails the state check.
            this.setConfState(IConfSession.ConfState.Joining);
            // The MCS connection must come first, because joinApp sends getConfCode as
            // participantId and that is empty before the client has a self participant.
            if (client.isConnected()) {
                this.joinApp(callback);
            } else {
                this.connect(new ConfResultCallback() {
                    @Override
                    public final void onSuccess(Object data) {
                        joinApp(callback);
                    }

                    @Override
                    public final void onFailure(ErrorInfo info) {
                        DDLog.i(TAG, "join conf failed " + getConfId()
                                + ErrorInfo.describe(info));
                        MainThreadCallbacks.postFailure(callback, info);
                    }
                });
            }
        }
    }

    private void joinApp(final ConfResultCallback callback) {
        DDLog.d(TAG, "app join conf: " + getConfId());

        // joined is set before the server call, so camera publishing can start while the app join
        // is still pending.
        joined = true;

        // This covers the case where setSilent already ran before the join.
        if (videoReady) {
            publishCamera();
        }

        final StatisticItem item = StatisticReporter.ReporterHolder.getInstance().createItem(this, "app_join");

        final MoziConfAppService confService = BeanRegistry.get(MoziConfAppService.class);
        MoziJoinConfModel param = new MoziJoinConfModel();
        param.conferenceId = this.getConfId();
        param.participantId = this.getConfCode();
        confService.joinConf(param, new PostLogCallback() {

            @Override
            public final void onDataReceived(Object data) {
                MoziJoinConfResultModel model = (MoziJoinConfResultModel) data;
                DDLog.d(TAG, "app join conf success " + getConfId());
                StatisticReporter.ReporterHolder.getInstance().report(item);
                // Server conference data is applied first, including mediaStatus through setLimit.
                // updateConfInfo ignores it if the session has already Ended.
                updateConfInfo(model.confInfoModel);
                if (MoziConfSession.this.checkEnded()) {
                    ErrorInfo info = ErrorInfo.fromMessages("conf has been ended");
                    MainThreadCallbacks.postFailure(callback, info);
                } else {
                    ConfMember self = getSelfMember();
                    self.setAttendState(ConfMember.AttendState.Active);

                    // The preset is re-applied only when self already publishes. publishCamera's
                    // success handler re-applies it only when self is Active, so whichever of the
                    // two finishes second applies the preset.
                    ConfMember.PublishState state = self.getPublishState();
                    if (state != ConfMember.PublishState.NotPublish) {
                        applyPreset();
                    }

                    // 仍有被叫在邀请中则为呼叫中，否则为已接通
                    if (hasInvitingCallee()) {
                        setConfState(IConfSession.ConfState.Calling);
                    } else {
                        setConfState(IConfSession.ConfState.Running);
                    }

                    // 初始化状态同步版本号
                    Long version = model.statusSeqNum;
                    // The syncer version is reset only when the server sends a sequence number,
                    // but the syncer is activated either way.
                    if (version != null) {
                        long unboxed = SafeParser.unboxLong(version);
                        statusReporter.resetVersion(unboxed);
                    }
                    statusReporter.setActive(true);

                    MainThreadCallbacks.postResult(callback, (Object) null);
                }
            }

            @Override
            public final void onException(String code, String message, Throwable t) {
                ErrorInfo info = ErrorInfo.fromMessages(code, message);
                info.detail = message;

                DDLog.i(TAG, ConfStringUtils.concat("app join conf failed: ",
                        getConfId(), ErrorInfo.describe(info)));
                StatisticReporter.ReporterHolder.getInstance().reportFailure(item, info);
                MainThreadCallbacks.postFailure(callback, info);
            }
        });
    }

    public final void updateConfInfo(MoziConfInfoModel info) {
        // Nothing is applied after the session has Ended, so late server data cannot change a
        // closed session.
        if (info == null || getState() == IConfSession.ConfState.Ended) return;

        if (this.confInfo != null) {
            ConfModelConverter.applyConfInfoModel(info, this.confInfo);
            if (info.mediaStatus != null) {
                // mediaStatus becomes the conference flags. A change in bit 0 can force the mic
                // state of a non-host member.
                setLimit(info.mediaStatus.intValue());
            }
        }
        List<MoziConfUserModel> users = info.userList;
        this.memberManager.updateMembers(users);

        // Each participant the client knows is re-evaluated, so members created or updated above
        // get their publish state and orientation.
        List<Participant> list = this.client.getParticipants();
        Iterator<Participant> iterator = list.iterator();
        while (iterator.hasNext()) {
            Participant sub = iterator.next();
            notifyParticipantChange2(sub);
        }
    }

    /**
     * 拒绝会议邀请
     */
    @Override
    public final void setConfListener(ResultCode rejectParam) {

        // Rejects the invitation: the server is told with an optional sub status, and the session
        // is released locally without waiting for the reply.
        DDLog.d(TAG, "reject " + getConfId() + (rejectParam == null ? "" : rejectParam.toString()));

        final MoziConfAppService conference = BeanRegistry.get(MoziConfAppService.class);
        MoziJoinConfFailModel model = new MoziJoinConfFailModel();
        model.conferenceId = this.getConfId();
        model.participantId = this.getConfCode();
        if (rejectParam != null) {
            model.subStatus = rejectParam.code;
        }
        conference.joinConfFail(model, new PostLogCallback() {
            @Override
            public final void onDataReceived(Object object) {
                DDLog.d(TAG, "reject success");
            }

            @Override
            public final void onException(String code, String message, Throwable throwable_) {
                ErrorInfo info = ErrorInfo.fromMessages(code, message);
                DDLog.i(TAG, "reject failed " + info.toString());
            }
        });

        // Maps the reject code to the end code. Codes 1, 2 and 3 give 15485, 15480 and 15486. A
        // null parameter or any other code keeps the default 15485.
        int code = 15485;
        if (rejectParam != null) {
            switch (rejectParam.code) {
                case 1:
                    code = 15485;
                    break;
                case 2:
                    code = 15480;
                    break;
                case 3:
                    code = 15486;
                    break;
            }
        }
        this.endCode = code;

        // release runs right after the request is sent, so a failed server call is only logged.
        this.release();
    }

    @Override
    public final void startSession() {
        // Leaves with end code 0.
        this.setMode(0);
    }

    /**
     * 挂断会议
     */
    @Override
    public final void endSession() {

        DDLog.d(TAG, "terminate " + getConfId());
        // A non-host member only leaves, with code 0. The host ends the session with a code that
        // depends on whether a callee is still being invited, releases locally and then asks the
        // server to close the conference.
        if (!this.getSelfMember().isHost()) {
            this.setMode(0);
        } else {
            if (this.hasInvitingCallee()) {
                this.endCode = 15487;
            } else {
                this.endCode = 10004;
            }

            this.release();

            this.closeConf();
        }
    }

    final void closeConf() {
        DDLog.d(TAG, "close conf " + this.getConfId());
        String cid = this.getConfId();
        // Without a conference id or a service instance nothing is sent. The server result is only
        // logged.
        if (TextUtils.isEmpty(cid)) return;

        MoziConfAppService service = BeanRegistry.get(MoziConfAppService.class);
        if (service == null) return;

        MoziCloseConfModel param = new MoziCloseConfModel();
        param.conferenceId = this.getConfId();
        service.closeConf(param, new PostLogCallback() {

            @Override
            public final void onDataReceived(Object o) {
                DDLog.d(TAG, "terminate rpc success " + MoziConfSession.this.getConfId());
            }

            @Override
            public final void onException(String code, String message, Throwable t) {
                DDLog.d(TAG, "terminate rpc fail " + MoziConfSession.this.getConfId());
            }
        });
    }

    private boolean hasInvitingCallee() {
        // Only VideoTalk conferences can report an inviting callee, and only the first non-self
        // member is checked. Example: members are self, A (Active) and B (Inviting). The predicate
        // returns A, so the result is false.
        if (getConfType() == ConfType.VideoTalk) {
            ConfMember found = this.findMemberBy(new Predicate() {
                @Override
                public final boolean test(Object member) {
                    return member != null && !((ConfMember) member).isSelf();
                }
            });
            if (found != null && found.getAttendState() == ConfMember.AttendState.Inviting) {
                return true;
            }
        }

        return false;
    }

    @Override
    public final void setMode(int code) {
        // Synchronized so that concurrent end paths store one end code. A session that is already
        // Ended returns here, which keeps the first end code.
        synchronized (this) {

            DDLog.d(TAG, "leave " + code + ", " + getConfId());
            if (getState() == IConfSession.ConfState.Ended) return;
            this.endCode = code;

            if (!TextUtils.isEmpty(getConfId())) {
                // leaveConf is sent only when there is a conference id, the state is Running or
                // Calling, and the code is neither 65200 nor 10002. Any other case releases the
                // session without a server call.
                if (getState() == IConfSession.ConfState.Running || getState() == IConfSession.ConfState.Calling) {
                    if (this.endCode != 65200 && this.endCode != 10002) {
                        MoziConfAppService service = BeanRegistry.get(MoziConfAppService.class);

                        MoziLeaveConfModel param = new MoziLeaveConfModel();
                        param.conferenceId = this.getConfId();
                        param.participantId = this.getConfCode();

                        service.leaveConf(param, new PostLogCallback() {

                            @Override
                            public final void onDataReceived(Object o) {
                                DDLog.d(TAG, "leave rpc success " + getConfId());
                            }

                            @Override
                            public final void onException(String code, String message, Throwable t) {
                                DDLog.d(TAG, "leave rpc fail " + getConfId());
                            }
                        });
                    }
                }
            }

            this.release();
        }
    }

    @Override
    public final int getUserCount() {
        // Returns the stored end code, not a member count.
        return endCode;
    }

    /**
     * 释放会议，会议未结束时销毁会话
     */
    @Override
    public final void release() {
        // super.release runs first. destroySession runs only while the state is not Ended, so a
        // second release does not repeat teardown.
        super.release();

        if (this.getState() != IConfSession.ConfState.Ended) {
            this.destroySession();
        }
    }

    private void destroySession() {
        DDLog.d(TAG, ConfStringUtils.concat("conf destroy ",
                getConfId(), " end code: ", String.valueOf(endCode)));

        // 1, 更新会议状态为已结束
        setConfState(IConfSession.ConfState.Ended);

        MoziClient client = this.client;

        // 2, 通知流监听器
        for (StreamListener listener : client.streamController.listeners) {
            if (listener != null) {
                listener.onClose();
            }
        }

        // A failure in close is caught and logged, so teardown continues.
        try {
            client.conference.close();
        } catch (Throwable t) {
            t.printStackTrace();
            DDLog.e("MoziClient", "close client exception " + t.getMessage());
        }

        // 3, 离开会议
        if (client.conference.getInfo() != null) {
            try {
                client.unpublish();
                client.conference.leave();
            } catch (Throwable t) {
                t.printStackTrace();
                DDLog.e("MoziClient", "leave with exception " + t.getMessage());
            }
        }
        // 4, 去掉参会人成员管理器的session指向及推送监听，析构模块管理器
        ConfMemberManager memberManager = this.memberManager;
        // Detaching the session and removing the push handler stops push events from reaching a
        // finished session. The modules are destroyed after that.
        memberManager.session = null;
        ConfPushEventDispatcher.getInstance().removePushEventHandler(memberManager);
        this.moduleManager.destroy();

        // 5, 会议关闭时需要手动重置syncer状态
        this.statusReporter.setActive(false);
    }

    private boolean checkEnded() {
        // 检查会议是否结束
        if (this.getState() == IConfSession.ConfState.Ended) {
            DDLog.w(TAG, "conf has been destroyed");
            this.destroySession();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void setRender(IConfRender render, ConfResultCallback callback) {

        // A null render is dropped without calling any callback, because checkNotNull gets no
        // callback here.
        if (!MainThreadCallbacks.checkNotNull(null, render, "preview render can't be null")) return;

        // With the camera open, a camera capture request is sent to the CapturerService before the
        // render is handed to the render service.
        if (mediaState.cameraOpen) {
            this.getShareController().sendRequest(new CapturerService.CapturerRequest("camera"));
        }
        this.getRecordController().releaseRender(render, (ConfResultCallback) null);
    }

    @Override
    public final IConfRender getRender() {
        return this.getRecordController().getRender();
    }

    @Override
    public final void setSilent(boolean needChange) {
        // The argument is ignored. Only the first call has an effect: it marks video ready and
        // publishes the camera at once if joinApp has already run.
        if (!this.videoReady) {
            this.videoReady = true;
            if (joined) {
                publishCamera();
            }
        }
    }

    private void publishCamera() {
        // Publishes the "camera" media request through ConfMediaService. On success self is marked
        // CameraPublish, and the preset is applied if self is already Active.
        this.getVideoController()
                .publishStream(new ConfMediaService.MediaRequest("camera"),
                        new ConfResultCallback() {
                            @Override
                            public final void onSuccess(Object data_) {
                                DDLog.i(TAG, "publish success");
                                MoziConfSession.this.memberManager.getSelfMember()
                                        .setPublishState(ConfMember.PublishState.CameraPublish);
                                ConfMember.AttendState state = MoziConfSession.this.memberManager.getSelfMember().getAttendState();
                                if (state == ConfMember.AttendState.Active) {
                                    MoziConfSession.this.applyPreset();
                                }
                            }

                            @Override
                            public final void onFailure(ErrorInfo info) {
                                DDLog.i(TAG, "publish failed " + ErrorInfo.describe(info));
                            }
                        });
    }

    private boolean canControl() {
        // True when the conference is not locked or when self is host. applyPreset uses it to
        // decide whether the preset may open the mic.
        return !this.confInfo.isLocked() || this.memberManager.getSelfMember().isHost();
    }

    @Override
    public final boolean isStarted() {
        // Reports the local camera flag.
        return this.mediaState.cameraOpen;
    }

    @Override
    public final void setScreenSharing(boolean open) {
        // Despite the name, this toggles the camera, with an Unknown cause.
        this.toggleCamera(open, ConfMember.StateCause.Unknown);
    }

    @Override
    public final void setEnabled(boolean open, ConfMember.StateCause cause) {
        this.toggleCamera(open, cause);
    }

    /**
     * 打开或关闭摄像头，并同步到推流与服务端
     */
    private void toggleCamera(final boolean open, final ConfMember.StateCause cause) {
        DDLog.d(TAG, ConfStringUtils
                .concat("toggleCamera, isOpen: ", String.valueOf(open),
                        "cause: ", cause == null ? null : cause.name()));

        MediaState state = this.mediaState;
        // The capture is started or stopped only when the flag actually changes. The flag is
        // updated even when there is no capture object.
        if (state.cameraOpen != open) {
            if (state.capture != null) {
                if (open) {
                    state.capture.startVideoCapture();
                } else {
                    state.capture.stopVideoCapture();
                }
            }
            state.cameraOpen = open;
        }

        final ConfMediaService service = this.getVideoController();
        // The server-side step runs only when the "camera" stream is subscribed. The track is
        // muted when closing (!open). On success the self member is updated and change field 8 is
        // reported.
        if (service.isSubscribed("camera")) {
            service.subscribeTrack("camera", MediaConstraints.TrackKind.VIDEO, !open, new ConfResultCallback() {
                @Override
                public final void onSuccess(Object data) {
                    ConfMember self = MoziConfSession.this.memberManager.getSelfMember();
                    self.setCameraOpen(open, cause);
                    MoziConfSession.this.reportSelfStatus(Integer.valueOf(8));
                }

                @Override
                public final void onFailure(ErrorInfo info) {
                    DDLog.d(TAG, "toggle mute camera failed: "
                            + ErrorInfo.describe(info));
                }
            });
        }
    }

    @Override
    public final void setVideoMuted(final boolean front) {
        DDLog.d(TAG, "switchCamera: " + front);

        final MediaState state = this.mediaState;
        final ConfResultCallback wrapped = new ConfResultCallback() {
            @Override
            public final void onSuccess(Object data) {
                // 本地渲染
                if (getRecordController().getRender() != null) {
                    // After a switch, mirroring of the local render follows the new facing read
                    // from MediaState.
                    getRecordController().getRender().setMirrorEnabled(MoziConfSession.this.mediaState.isFrontFacing());
                }
            }

            @Override
            public final void onFailure(ErrorInfo info) {
                DDLog.d(TAG, "switch camera failed: "
                        + ErrorInfo.describe(info));
            }
        };

        if (front != state.isFrontFacing() && state.capture != null) {
            CameraCapture capture = state.capture;
            if (capture.cameraCapturer == null) {
                // Without a camera capturer the wrapper only logs the failure. No caller callback
                // is involved.
                MainThreadCallbacks.postFailure(
                        wrapped, ErrorInfo.fromMessages("no camera capture"));
                return;
            }

            capture.cameraCapturer.switchCamera(new CameraSwitchCallback(capture, wrapped));
        }
    }

    /**
     * 切换前后摄像头
     */
    @Override
    public final void reconnect() {
        MediaState state = this.mediaState;
        // Flips the camera facing by asking setVideoMuted for the opposite of the current one.
        this.setVideoMuted(!state.isFrontFacing());
    }

    @Override
    public final void setAutoJoin(boolean open) {
        // Despite the name, this toggles the mic, with an Unknown cause.
        this.toggleMic(open, ConfMember.StateCause.Unknown);
    }

    @Override
    public final void setMuted(boolean open, ConfMember.StateCause cause) {
        this.toggleMic(open, cause);
    }

    private void toggleMic(final boolean open, final ConfMember.StateCause cause) {
        DDLog.d(TAG, ConfStringUtils.concat("toggleMic, isOpen: ",
                String.valueOf(open), ", cause: ",
                cause == null ? null : cause.name()));

        final MediaState state = this.mediaState;
        // Audio capture is started or stopped only on an actual change, and the flag is kept even
        // without a capture object.
        if (state.micOpen != open) {
            if (state.capture != null) {
                if (open) {
                    state.capture.startAudioCapture();
                } else {
                    state.capture.stopAudioCapture();
                }
            }
            state.micOpen = open;
        }

        final ConfMediaService service = this.getVideoController();
        // Works like toggleCamera, but on the audio track of the "camera" stream. On success the
        // self member is updated and change field 9 is reported.
        if (service.isSubscribed("camera")) {
            service.subscribeTrack("camera", MediaConstraints.TrackKind.AUDIO, !open, new ConfResultCallback() {
                @Override
                public final void onSuccess(Object data) {
                    ConfMember self = MoziConfSession.this.memberManager.getSelfMember();
                    self.setMicOpen(open, cause);
                    MoziConfSession.this.reportSelfStatus(Integer.valueOf(9));
                }

                @Override
                public final void onFailure(ErrorInfo info) {
                    DDLog.d(TAG, "toggle mute mic failed: "
                            + ErrorInfo.describe(info));
                }
            });
        }
    }

    @Override
    public final void setLimit(int flags) {
        ConfInfo confInfo = this.confInfo;
        int oldFlags = confInfo.flags;
        confInfo.flags = flags;

        // Only bit 0 affects the mic. Example: flags change from 0 to 1. mediaChange is true and
        // isOpen is false, so a non-host member who publishes gets the mic closed with cause Rule.
        // A change from 1 to 0 reopens it.
        boolean mediaChange = (oldFlags & 1) != (flags & 1);
        if (mediaChange) {
            ConfMember self = this.memberManager.getSelfMember();
            if (!self.isHost() && self.getPublishState() != ConfMember.PublishState.NotPublish) {
                boolean isOpen = (flags & 1) == 0;
                this.toggleMic(isOpen, ConfMember.StateCause.Rule);
            }
        }

        // The flags are stored before the listeners run, and listeners get (old, new) only when
        // the value changed at all.
        if (oldFlags != flags) {
            Iterator<IConfSession.IntPairCallback> iterator = this.memberListeners.iterator();
            while (iterator.hasNext()) {
                IConfSession.IntPairCallback listener = iterator.next();
                if (listener != null) {
                    listener.onValues(oldFlags, flags);
                }
            }
        }
    }

    public final void reportSelfStatus(Integer... fields) {
        // An absent varargs array sends nothing. A call with no arguments still sends an empty
        // change list.
        if (fields == null) return;

        MoziConfAppService confService = BeanRegistry.get(MoziConfAppService.class);
        MoziUserStatusChangeModel param = new MoziUserStatusChangeModel();
        param.conferenceId = this.getConfId();
        MoziConfUserModel model = null;
        ConfMember self = this.memberManager.getSelfMember();
        // Without a self member, or without a convertible agent, the request goes out with a null
        // user.
        if (self != null) {
            model = ConfModelConverter.toUserModel(self.getAgent());
            if (model != null) {
                // A self member that is still Inviting or in its Default state is reported without
                // a participant id.
                if (self.getAttendState() == ConfMember.AttendState.Inviting
                        || self.getAttendState() == ConfMember.AttendState.Default) {
                    model.participantId = null;
                }

                // Open is sent as 2 and closed as 1, for both mic and camera.
                model.micStatus = self.isMicOpen() ? 2 : 1;
                model.cameraStatus = self.isCameraOpen() ? 2 : 1;
                ConfMember.AttendState state = self.getAttendState();
                model.attendStatus = state.serverState();
                model.subStatus = self.getSubCode();
            }
        }
        param.user = model;

        param.changeFields = new ArrayList<>();
        // Null ids are skipped. Example: reportSelfStatus(5, null, 6) sends changeFields [5, 6].
        for (Integer id : fields) {
            if (id == null) continue;
            param.changeFields.add(id);
        }

        confService.userStatusChange(param, new PostLogCallback() {
            @Override
            public final void onDataReceived(Object object) {
                DDLog.d(TAG, "report self status success");
            }

            @Override
            public final void onException(String code, String message, Throwable throwable_)  {
                ErrorInfo info = ErrorInfo.fromMessages(code, message);
                DDLog.i(TAG, "report self status failed " + info.toString());
            }
        });
    }

    @Override
    public final boolean isHost() {
        // Returns the local mic flag from MediaState.
        return this.mediaState.micOpen;
    }

    @Override
    public final void sendRequest(CalleeList request, final ConfResultCallback callback) {
        // An empty or missing callee list fails before anything is logged or changed.
        if (request == null || CollectionUtils3.isEmpty(request.callees)) {
            MainThreadCallbacks.postFailure(
                    callback, ErrorInfo.fromDescription("invalid request"));
            return;
        }

        // 被邀请人以逗号分隔拼接
        String calleeText;
        if (CollectionUtils3.isEmpty(request.callees)) {
            calleeText = "";
        } else {
            DDStringBuilder builder = DDStringBuilderProxy.getDDStringBuilder();
            boolean first = true;
            // Joins the callees with commas for the log. Example: [a, b, c] gives "a,b,c".
            for (String callee : request.callees) {
                if (!first) {
                    builder.append(",");
                }
                builder.append(callee);
                first = false;
            }
            calleeText = builder.toString();
        }
        DDLog.d(TAG, ConfStringUtils.concat("invite: ", calleeText));

        List<String> calleeList = request.callees;
        // Only callees already in the member list are marked Inviting. Unknown uids are not added
        // here.
        for (String callee : calleeList) {
            ConfMember member = this.findMember(callee);
            if (member != null) {
                member.setAttendState(ConfMember.AttendState.Inviting);
            }
        }

        MoziConfAppService confService = BeanRegistry.get(MoziConfAppService.class);
        MoziAddMembersModel param = new MoziAddMembersModel();
        param.conferenceId = this.getConfId();
        List<String> ids = request.callees;
        List<MoziConfUserModel> users;
        if (this == null || ids == null) {
            users = null;
        } else {
            users = new LinkedList<>();
            // Each callee is sent by uid, with the member's session id as participantId when the
            // member is known locally.
            for (String id : ids) {
                MoziConfUserModel model = new MoziConfUserModel();
                model.userId = id;

                ConfMember member = this.findMember(id);
                if (member != null) {
                    model.participantId = member.getSessionId();
                }
                users.add(model);
            }
        }
        param.addedCalleeList = users;

        confService.addMembers(param, new PostLogCallback() {
            @Override
            public final void onDataReceived(Object object) {
                MainThreadCallbacks.postResult(callback, (Object) null);
            }

            @Override
            public final void onException(String code, String message, Throwable throwable_) {
                ErrorInfo info = ErrorInfo.fromMessages(code, message);
                MainThreadCallbacks.postFailure(callback, info);
            }
        });
    }

    @Override
    public final void operateMember(ConfMember member, ConfResultCallback callback) {
        if (member != null) {
            // Sends a SetHost command that targets the member's agent. A null member sends nothing
            // and never calls the callback.
            ConfCommand command = new ConfCommand(ConfCommand.CommandType.SetHost)
                    .setTarget(member.getAgent());
            this.sendCommand(command, callback);
        }
    }

    @Override
    public final boolean updateAttendState(ConfMember.AttendState state, int subCode) {
        ConfMember self = this.memberManager.getSelfMember();
        // Only acts when the requested state equals the current one. It re-applies the state with
        // the new sub code and reports change fields 5 and 6. A missing self member or a different
        // state returns false.
        if (self != null && self.getAttendState() == state) {
            self.setAttendState(state, subCode, null);
            this.reportSelfStatus(Integer.valueOf(5), Integer.valueOf(6));
            return true;
        }

        return false;
    }

    @Override
    public final void sendCommand(ConfCommand command, ConfResultCallback callback) {
        if (command != null) {
            DDLog.d(TAG, "send command " + command.type.name());
            // Outgoing commands are delegated to the command handler together with this session. A
            // null command never calls the callback.
            this.commandHandler.send(this, command, callback);
        }
    }

    @Override
    public final void setEventListener(SessionReceiver listener) {
        if (listener != null) {
            // A null listener is ignored, so the existing receiver stays in place.
            this.commandHandler.setReceiver(listener);
        }
    }

    @Override
    public final void sendCommand(final ConfCommand command) {
        if (command != null) {
            // Incoming commands with a type are handed to the command handler on the
            // HandlerProvider thread, together with this session.
            DDLog.d(TAG, "receive command " + command.type.name() + " from " + command.target);

            final CommandHandler handler = this.commandHandler;
            if (command != null && command.type != null) {
                HandlerProvider.post(new CommandHandler$1(handler, command, this));
            }
        }
    }

    @Override
    public final List<ConfMember> filterMembers(Predicate<ConfMember> filter) {
        return this.memberManager.filterMembers(filter);
    }

    @Override
    public final ConfMember findMemberBy(Predicate<ConfMember> filter) {
        return this.memberManager.findFirstMember(filter);
    }

    @Override
    public final ConfMember getSelfMember() {
        return this.memberManager.getSelfMember();
    }

    @Override
    public final ConfMember getHostMember() {
        ConfMemberManager fetcher = this.memberManager;
        return fetcher.findFirstMember(new ConfMemberManager$5(fetcher));
    }

    @Override
    public final ConfMember getFocusMember() {
        // Returns the manager's localMember field.
        return this.memberManager.localMember;
    }

    @Override
    public final ConfMember findMember(String uid) {
        // Looks up by uid only and passes a null session id.
        return this.memberManager.findMember(uid, null);
    }

    @Override
    public final void addMemberListener(IConfSession.MemberListener listener) {
        this.memberManager.addListener(listener);
    }

    @Override
    public final void removeMemberListener(IConfSession.MemberListener listener) {
        ConfMemberManager manager = this.memberManager;
        if (listener != null && manager.listeners.contains(listener)) {
            manager.listeners.remove(listener);
        }
    }

    @Override
    public final void updateMember(ConfMember member, FrameListener listener) {

        // Attaches a frame listener to the member's remote stream. A member without a participant
        // or stream is ignored.
        if (member == null || listener == null) return;

        Participant p = this.findParticipant(member);
        RemoteStreamSubscription remoteStream = this.client.getStream(p);
        if (remoteStream == null) return;

        // The listener set is created lazily, once per remote stream.
        if (remoteStream.frameListeners == null) {
            remoteStream.frameListeners = new FrameListenerSet();
        }

        FrameListenerSet set = remoteStream.frameListeners;
        if (listener != null && !set.listeners.contains(listener)) {
            set.listeners.add(listener);
        }

        // The set is attached to the stream once and only if the stream has video. Later listeners
        // join the set that is already attached.
        if (!remoteStream.frameListeners.attached && remoteStream.stream.hasVideo()) {
            remoteStream.stream.attach(remoteStream.frameListeners);
            remoteStream.frameListeners.attached = true;
        }
    }

    @Override
    public final void removeMember(ConfMember member, FrameListener listener) {

        if (member == null || listener == null) return;

        Participant p = this.findParticipant(member);
        RemoteStreamSubscription remoteStream = this.client.getStream(p);
        if (remoteStream == null) return;

        FrameListenerSet set = remoteStream.frameListeners;
        // Removal only takes the listener out of the set. The set stays attached to the stream.
        if (set != null && listener != null) {
            set.listeners.remove(listener);
        }
    }

    final ConfMember findMember(Participant participant) {
        // Matches on both the participant's userId and its id. findParticipant below does the
        // reverse lookup through the client.
        return participant == null ? null : this.memberManager.findMember(participant.userId, participant.id);
    }

    private Participant findParticipant(ConfMember member) {
        return member == null ? null : this.client.findParticipant(member.getUid(), member.getSessionId());
    }

    @Override
    public final void onParticipantJoined(Participant participant) {
        // The conference listener, if present, is told on the handler thread, and the member view
        // is refreshed as well.
        if (this.conferenceListener != null) {
            ConferenceListener listener = this.conferenceListener;
            HandlerProvider.post(new ConferenceListener$2(listener, participant));
        }

        this.notifyParticipantChange2(participant);
    }

    @Override
    public final void onParticipantLeft(Participant participant) {
        if (this.conferenceListener != null) {
            ConferenceListener listener = this.conferenceListener;
            HandlerProvider.post(new ConferenceListener$1(listener, participant));
        }

        this.notifyParticipantChange2(participant);
    }

    private void notifyParticipantChange2(final Participant participant) {
        // Runs on the HandlerProvider thread. Participants without a member, and the self member,
        // are skipped.
        HandlerProvider.post(new Runnable() {
            @Override
            public final void run() {
                ConfMember member = MoziConfSession.this.findMember(participant);
                if (member == null || member.isSelf()) return;

                List<RemoteStreamSubscription> streams = MoziConfSession.this.client.getStreams(participant);
                Orientation orientation;
                // A participant with no streams is marked NotPublish and Vertical.
                if (CollectionUtils3.isEmpty(streams)) {
                    member.setPublishState(ConfMember.PublishState.NotPublish);
                    orientation = Orientation.Vertical;
                } else {

                    // resolve publish state
                    RemoteStreamSubscription screen = CollectionUtils3.find(streams, new Predicate() {
                        @Override
                        public final boolean test(Object paramT) {
                            RemoteStreamSubscription stream = (RemoteStreamSubscription) paramT;
                            return stream != null && TextUtils.equals(stream.getSourceType(), Stream.StreamSourceInfo.VideoSourceInfo.SCREEN_CAST.type);
                        }
                    });
                    if (screen != null) {
                        member.setPublishState(ConfMember.PublishState.ScreenPublished);
                    } else {
                        member.setPublishState(ConfMember.PublishState.CameraPublish);
                    }

                    // resolve orientation
                    RemoteStreamSubscription first = screen == null ? streams.get(0) : screen;
                    if (first.isLandscape()) {
                        orientation = Orientation.Horizontal;
                    } else {
                        orientation = Orientation.Vertical;
                    }
                }
                member.setOrientationState(orientation);
            }
        });
    }

    @Override
    public final void onStreamAdded(RemoteStreamSubscription remoteStream) {
        if (remoteStream != null) {
            // The remote stream is wrapped in a ConfStream that carries the orientation at arrival
            // time.
            ConfStream stream = new ConfStream(
                    remoteStream.getId(), remoteStream.getSourceType(), remoteStream.getOrigin());
            Orientation orientation = remoteStream.isLandscape()
                    ? Orientation.Horizontal : Orientation.Vertical;
            stream.setOrientation(orientation);
            StreamTracker tracker = this.streamRegistry;
            // A stream with an empty id is neither tracked nor given the tracker as listener. The
            // tracker is added as listener once.
            if (stream != null && !TextUtils.isEmpty(stream.id)) {
                if (tracker != null && !stream.listeners.contains(tracker)) {
                    stream.listeners.add(tracker);
                }
                tracker.streams.put(stream.id, stream);
            }

            // The publishing participant is found from the stream origin so that its member view
            // is refreshed.
            Participant participant = this.client.getParticipant(remoteStream.stream.origin());
            if (participant != null) {
                this.notifyParticipantChange2(participant);
            }
        }
    }

    @Override
    public final void onStreamRemoved(RemoteStreamSubscription remoteStream) {
        if (remoteStream != null) {
            StreamTracker tracker = this.streamRegistry;
            String streamId = remoteStream.getId();
            // Only non-empty ids are removed from the tracker. The participant is refreshed either
            // way when it is found.
            if (!TextUtils.isEmpty(streamId)) {
                tracker.streams.remove(streamId);
            }

            Participant participant = this.client.getParticipant(remoteStream.getOrigin());
            if (participant != null) {
                this.notifyParticipantChange2(participant);
            }
        }
    }

    @Override
    public final void onDisconnected() {
        // The session is ended on the handler thread with end code 65601.
        HandlerProvider.post(new Runnable() {
            @Override
            public final void run() {
                for (Object listener : MoziConfSession.this.eventListeners) {}
                setMode(65601);
            }
        });
    }

    @Override
    public final void onError(final int errorCode, final String description) {

        // The error is reported to statistics at once. Listeners get the code on the handler
        // thread.
        StatisticReporter.ReporterHolder.getInstance().reportException(this.getConfId(), errorCode, description);

        HandlerProvider.post(new Runnable() {
            @Override
            public final void run() {
                Iterator<IConfSession.IntCallback> iterator = eventListeners.iterator();
                while (iterator.hasNext()) {
                    IConfSession.IntCallback listener = iterator.next();
                    if (listener != null) {
                        listener.onValue(errorCode);
                    }
                }

                // Only the MCS bad-network code ends the session, with end code 65602. Other
                // errors are just passed on.
                if (errorCode == McsCode.kMcsErrorBadNetwork.getCode().longValue()) {
                    setMode(65602);
                }
            }
        });
    }

    @Override
    public final void onMemberAdded(ConfMember member) {

    }

    @Override
    public final void onMemberRemoved(ConfMember member) {

    }

    @Override
    public final void onMemberStateChanged(ConfMember.StateChangeEvent event) {
        if (event == null || event.member == null) return;

        // While Calling, another member becoming Active moves the conference to Running. The self
        // member's own Active state does not count.
        if (this.getState() == IConfSession.ConfState.Calling
                && event.type == ConfMember.StateType.Attend
                && event.member != this.memberManager.getSelfMember()
                && event.member.getAttendState() == ConfMember.AttendState.Active) {
            // 呼叫中的会议里其他成员已接入
            this.setConfState(IConfSession.ConfState.Running);
        } else if (event.type == ConfMember.StateType.SessionId) {
            MoziClient client = this.client;
            Participant participant = this.client.findParticipant(event.member.getUid(), null);
            StreamSink sink = client.streamController.getSink();
            if (sink != null) {
                List<RemoteStreamSubscription> streams = client.getStreams(participant);
                if (!CollectionUtils3.isEmpty(streams)) {
                    Iterator<RemoteStreamSubscription> iterator = streams.iterator();
                    while (iterator.hasNext()) {
                        RemoteStreamSubscription stream = iterator.next();
                        if (stream != null) {
                            stream.reset();
                            sink.subscribe(stream, true);
                        }
                    }
                }
            }

            // The refresh runs even when there is no sink.
            this.notifyParticipantChange2(this.findParticipant(event.member));
        }
    }

    @Override
    public final ConfMember findMemberByStream(ConfStream stream) {
        // A null stream gives null. Otherwise the stream's publisher uid is passed to the
        // manager's predicate.
        if (stream == null) return null;

        ConfMemberManager manager = this.memberManager;
        String uid = stream.publisher;
        return manager.findFirstMember(new ConfMemberManager$3(manager, uid));
    }

    @Override
    public final ConfLockService getStatistics() {
        // Returns the ConfLockService module.
        return this.getExtension(ConfLockService.class);
    }

    public final List<IConfSession.ConfCallback> getSessionListeners() {
        return sessionListeners;
    }

    @Override
    public final ConfBusinessService getAudioController() {
        return this.getExtension(ConfBusinessService.class);
    }

    @Override
    public final ConfMediaService getVideoController() {
        return this.getExtension(ConfMediaService.class);
    }

    @Override
    public final CapturerService getShareController() {
        return this.getExtension(CapturerService.class);
    }

    @Override
    public final StreamSubscriptionService getRoomController() {
        return this.getExtension(StreamSubscriptionService.class);
    }

    @Override
    public final ConfRenderService getRecordController() {
        return this.getExtension(ConfRenderService.class);
    }

    @NonNull
    @Override
    public final ScreencastService getSubtitleController() {
        return this.getExtension(ScreencastService.class);
    }

    @NonNull
    @Override
    public final MediaState getMessageController() {
        return this.mediaState;
    }

    @Override
    public final <T extends BaseService> T getExtension(Class<T> type) {
        // Looks up the module by its exact class key. The cast is unchecked, and a class that was
        // never registered gives null.
        return (T) this.moduleManager.services.get(type);
    }
}
