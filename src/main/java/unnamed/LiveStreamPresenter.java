/*
 * Drives the anchor side of a live broadcast for the AnchorView that binds this presenter in the
 * constructor, reading the current cid, uuid and live info from the shared LiveSession.
 * onLiveStatusChanged sends the start request; on success it stores pendingCid and pendingUuid
 * and, with the share-upgrade flag on, refreshes the record and applies the settings kept by
 * startLiveWithSetting. startLive subscribes to power messages and starts the push engine once the
 * dynamic-library check succeeds. stopLive lazily registers a local broadcast receiver, a
 * conversation watcher and a power-message callback, and releaseResources removes them and nulls
 * the fields so they can be built again.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.live.msg.PowerMessageUtils;
import com.alibaba.android.dingtalk.live.rpc.IntBoolValue;
import com.alibaba.android.dingtalk.live.rpc.model.EvenWheatBroadCastObject;
import com.alibaba.android.dingtalk.live.rpc.model.StartLiveReqObject;
import com.alibaba.android.dingtalk.live.rpc.model.StartLiveRspObject;
import com.alibaba.android.dingtalk.live.rpc.model.StopLiveReqObject;
import com.alibaba.android.dingtalk.live.rpc.model.StopLiveRspObject;
import com.alibaba.android.dingtalk.live.ui.setting.SettingObject;
import com.alibaba.android.dingtalk.live.im.model.BarrageMessage;
import com.alibaba.android.dingtalk.live.im.model.LiveMessageObject;
import com.alibaba.android.dingtalk.live.msg.common.JoinPowerMessage;
import com.alibaba.android.dingtalk.live.msg.common.PowerMessage;
import com.alibaba.android.dingtalk.live.msg.nano.SysBizV1;
import com.alibaba.android.dingtalk.livebase.model.LiveInfoObject;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主播端直播的Presenter，直播主逻辑都写在这里
 */
public final class LiveStreamPresenter implements LiveAnchorContract.AnchorPresenter {

    /**
     * 主播View
     */
    LiveAnchorContract.AnchorView view;

    /**
     * Guards onAnchorReady so the record reload is tried at most once per presenter; nothing in
     * this class resets it.
     */
    private boolean retried;
    /**
     * Set only in the subscribe success callback and cleared only in the unsubscribe success
     * callback, so while a subscribe is in flight or after it fails a second startLive subscribes
     * again.
     */
    boolean subscribed;
    /**
     * 开播参数设置实体
     * */
    SettingObject shareSettings;

    /**
     * pendingCid and pendingUuid hold the cid and uuid of the last successful start; onAnchorReady
     * needs both non-empty to reload the record.
     */
    String pendingCid;
    /**
     * Written by loadLiveRecord on success and by onSharePicked; getLiveUuid returns this value.
     */
    String coverUrl;
    String pendingUuid;

    /**
     * Written by loadLiveRecord and by onStopReason and returned by getCid; after a refresh, an
     * empty value disables link mic and a non-empty one enables it.
     */
    String sharePublicUrl;

    /**
     * Starts at 0 and is set to 1 by the link-cids broadcast; no code here sets it back, so the
     * switch notice is posted at most once per presenter.
     */
    int simulModeState;
    /**
     * These three listeners are created lazily by stopLive while null and are released and nulled
     * by releaseResources.
     */
    private BroadcastReceiver linkCidsReceiver;
    private LiveMessageCallback powerMessageListener;
    private LiveConversationWatcher endMessageListener;

    /**
     * 当前public type
     */
    boolean publicType;

    /**
     * 当前是否支持分享
     */
    boolean audienceShare;

    /**
     * The view receives this presenter before the constructor returns, while every other field
     * still holds its default of false, null or 0.
     */
    public LiveStreamPresenter(LiveAnchorContract.AnchorView anchorView) {
        //主播View
        this.view = anchorView;

        // 绑定Presenter
        this.view.setPresenter(this);
    }

    @Override
    public void onLiveStatusChanged(boolean noReplay, int rule, String notice, boolean linkMic) {
        // Returns after only logging when the session has no cid or no live info, so the view gets
        // no feedback in that case.
        String cid = LiveSession.getInstance().cid;
        LiveInfoObject liveInfoObject = LiveSession.getInstance().liveInfo;
        if (TextUtils.isEmpty(cid) || liveInfoObject == null) {
            LiveLogger.log("startLive with incorrect params");
            return;
        }
        // The cid is captured as a final local so the success callback stores the cid that was
        // requested, even if the session cid changes before the response arrives.
        final String tempCid = LiveSession.getInstance().cid;
        StartLiveReqObject reqModel = new StartLiveReqObject();
        reqModel.cid = tempCid;
        reqModel.title = liveInfoObject.title;
        reqModel.isLandscape = liveInfoObject.isLandscape;
        reqModel.nickname = notice;
        reqModel.codeLevel = liveInfoObject.codeLevel;
        // noReplay true gives recordSeenLevel 0 and false gives 1, while the log below prints the
        // raw noReplay value.
        reqModel.recordSeenLevel = noReplay ? 0 : 1;
        reqModel.dingRemindType = rule;
        reqModel.enableLinkMic = linkMic;
        // Like every service call in this class, the callback is wrapped by CallbackProxyFactory
        // together with the view's activity.
        Callback<StartLiveRspObject> startLiveCb = CallbackProxyFactory.create(new Callback<StartLiveRspObject>() {
            @Override
            public void onProgress(StartLiveRspObject data, int progress) {
            }

            @Override
            public void onSuccess(StartLiveRspObject repObject) {
                // A null response shows the generic error toast and leaves pendingCid and
                // pendingUuid as they were, so onAnchorReady has nothing new to reload.
                if (null == repObject) {
                    LiveLogger.log("[startLive] repObject = null");
                    CommonUtils.showToast(R.string.unknown_error);
                    return;
                }

                // The view is told about the result before the pending ids are stored.
                view.onStartLiveResult(repObject);
                pendingCid = tempCid;
                pendingUuid = repObject.liveUuid;
                // 支持新的公共直播授权功能
                if (LiveFeatureSwitch.isLiveFlagEnabled("share_live_upgrade_enabled_and_v2")) {
                    // Runs only with the flag on: the record refresh and the settings push both
                    // use the returned uuid; createLive returns early if shareSettings is still
                    // null because startLiveWithSetting was never called or got null.
                    loadLiveRecord(tempCid, repObject.liveUuid);
                    createLive(tempCid, repObject.liveUuid, shareSettings);
                }
            }

            @Override
            public void onException(String errorCode, String reason) {
                HashMap<String, String> args = new HashMap<>();
                args.put("code", errorCode);
                args.put("reason", reason);
                // The failure is reported with a map holding the error code and reason, and the
                // reason text is handed to view.showTitle; no retry follows.
                LiveErrorReporter.report(6000, "Live Start Failed", args);
                Logger4.error("live", null, "startLive failed, errorCode=" + errorCode + ", reason=" + reason);
                view.showTitle(reason);
            }
        }, Callback.class, view.getActivity());

        LiveService liveService = LiveApi.getLiveService();
        liveService.startLive(reqModel, startLiveCb);
        // Logged right after the request is issued, not when it completes.
        LiveLogger.log("startLive, saveReplay=" + noReplay
                + ", dingRemindType=" + rule + ", codeLevel=" + reqModel.codeLevel + ", isLandscape=" + reqModel.isLandscape);
    }

    @Override
    public void createLive(final String cid, final String liveUuid, SettingObject settingObject) {
        // The whole body is a no-op when the share-upgrade flag is off, even if a non-null setting
        // is passed.
        if (LiveFeatureSwitch.isLiveFlagEnabled("share_live_upgrade_enabled_and_v2")) {
            if (settingObject == null) {
                LiveLogger.log("settingObject = null");
                return;
            }

            // 本地存储setting
            LiveSession.getInstance().updateSetting(liveUuid, settingObject);

            // 处理是否公共直播流选择
            final boolean isPublic = settingObject.shareSetting.allowOutSideGroupBroadcast;
            // The server is called only when the wanted value differs from publicType, which
            // changes only on success; e.g. publicType false and allowOutSideGroupBroadcast true
            // sends fromBoolean(true), success sets publicType true, and a repeat call with the
            // same setting sends nothing, while a failure leaves false so the next call retries.
            if (publicType != isPublic) {
                LiveLogger.log("[updatePublicType] cid = ", cid, ", isPublic = ", isPublic);
                Activity activity = view.getActivity();
                // An inactive activity skips only this update; the audience-share check below
                // still runs.
                if (!CommonUtils.isActivityActive(activity)) {
                    LiveLogger.log("[updatePublicType] activity is inActive");
                } else {
                    LiveApi.getLiveService().updateLiveField(cid, liveUuid, IntBoolValue.Companion.fromBoolean(isPublic),
                            CallbackProxyFactory.create(new Callback<Void>() {
                                @Override
                                public void onProgress(Void data, int progress) {
                                }

                                @Override
                                public void onSuccess(Void result) {
                                    LiveLogger.log("[updatePublicType] success");
                                    publicType = isPublic;
                                }

                                @Override
                                public void onException(String error, String reason) {
                                    LiveLogger.log("[updatePublicType] error = ", error, ", reason = ", reason);
                                }
                            }, Callback.class, activity));
                }
            }

            // 处理听众分享授权选择
            final boolean isShare = settingObject.shareSetting.allowAudienceShare;
            // Same pattern as the public-type update: setLiveFlag is sent only on a difference,
            // and audienceShare changes only when the call succeeds.
            if (audienceShare != isShare) {
                LiveLogger.log("[updateAudienceShare] cid = ", cid, ", canAudienceShare = ", isShare);
                Activity activity = view.getActivity();
                if (!CommonUtils.isActivityActive(activity)) {
                    LiveLogger.log("[updateAudienceShare] activity is inActive");
                } else {
                    LiveApi.getLiveService().setLiveFlag(cid, liveUuid, IntBoolValue.Companion.fromBoolean(isShare),
                            CallbackProxyFactory.create(new Callback<Void>() {
                                @Override
                                public void onProgress(Void data, int progress) {
                                }

                                @Override
                                public void onSuccess(Void result) {
                                    LiveLogger.log("[updateAudienceShare] success");
                                    audienceShare = isShare;
                                }

                                @Override
                                public void onException(String error, String reason) {
                                    LiveLogger.log("[updateAudienceShare] error = ", error, ", reason = ", reason);
                                }
                            }, Callback.class, activity));
                }
            }
        }
    }

    @Override
    public void onAnchorReady() {
        if (!retried) {
            retried = true;
            // Needs both ids from a successful start; when either is missing the single attempt is
            // still spent, because retried was already set.
            if (!TextUtils.isEmpty(pendingCid) && !TextUtils.isEmpty(pendingUuid)) {
                loadLiveRecord(pendingCid, pendingUuid);
            } else {
                LiveLogger.log("[retry] unknown cid or uuid");
            }
        }
    }

    @Override
    public void joinLive(String nickName) {
        LiveLogger.log("stopLive");
        String cid = LiveSession.getInstance().cid;
        LiveInfoObject liveInfoObject = LiveSession.getInstance().liveInfo;
        if (TextUtils.isEmpty(cid) || liveInfoObject == null) {
            LiveLogger.log("stopLive with incorrect params");
            return;
        }

        // Loading is shown only after validation, so the early return never leaves it on screen.
        view.showLoading();

        StopLiveReqObject reqModel = new StopLiveReqObject();
        reqModel.cid = cid;
        // The uuid comes from the session's live info, not from pendingUuid.
        reqModel.liveUuid = liveInfoObject.liveUuid;
        reqModel.nickname = nickName;

        Callback<StopLiveRspObject> cb = new Callback<StopLiveRspObject>() {
            @Override
            public void onProgress(StopLiveRspObject stopLiveRspObject, int i) {
            }

            @Override
            public void onSuccess(StopLiveRspObject stopLiveRspObject) {
                // The result goes to the view before loading is dismissed.
                view.onStopLiveResult(stopLiveRspObject);
                view.dismissLoading();
            }

            @Override
            public void onException(String errorCode, String reason) {
                HashMap<String, String> args = new HashMap<>();
                args.put("code", errorCode);
                args.put("reason", reason);
                LiveErrorReporter.report(6004, "Live Stop Failed", args);
                Logger4.error("live", null, "stopLive failed, errorCode=" + errorCode + ", reason=" + reason);
                // Failure shows a retry toast and dismisses loading; no retry is made
                // automatically.
                CommonUtils.showToast(R.string.dt_lv_stop_live_failed_retry);
                view.dismissLoading();
            }
        };

        Callback<StopLiveRspObject> full = CallbackProxyFactory.create(cb, Callback.class, view.getActivity());

        LiveService liveService = LiveApi.getLiveService();
        liveService.stopLive(reqModel, full);
    }

    @Override
    public void startLive() {
        // Subscribes once per live uuid with the same 0 and uuid that releaseResources passes to
        // unsubscribe; with no live info nothing is subscribed, but the push start below still
        // runs.
        if (!subscribed) {
            LiveInfoObject liveInfo = LiveSession.getInstance().liveInfo;
            if (liveInfo != null) {
                LiveLogger.log("subscribe");
                PowerMessageUtils.subscribe(AppContextHolder.getInstance().getContext()
                        , 0, liveInfo.liveUuid, CallbackProxyFactory.create(new Callback<Void>() {
                            @Override
                            public void onProgress(Void unused, int i) {
                            }

                            @Override
                            public void onSuccess(Void unused) {
                                subscribed = true;
                            }

                            @Override
                            public void onException(String errorCode, String reason) {
                                Logger4.error("live", null, "subscribe failed, errorCode=" + errorCode + ", reason=" + reason);
                            }
                        }, Callback.class, view.getActivity()));
            }
        }

        // Pushing starts only from the success callback of the dynamic library check, and only
        // while the activity is active.
        DynamicSoChecker.checkDynamicSo(view.getActivity(), new DynamicSoChecker.EmptySoLoaderCallback() {
            @Override
            public void onSuccess(Object unused) {
                // 进入直播房间即可开播
                if (CommonUtils.isActivityActive(view.getActivity())) {
                    // With no push engine or no live info the push is skipped, but loading is
                    // still dismissed.
                    LivePushEngine host = view.getLiveRoomHost();
                    if (null != host) {
                        LiveInfoObject liveInfo = LiveSession.getInstance().liveInfo;
                        if (liveInfo != null) {
                            host.startLive(liveInfo.liveUuid, liveInfo.inputStreamUrl);
                        }
                    }

                    // 关闭创建直播加载状态
                    view.dismissLoading();
                }
            }
        });
    }

    @Override
    public void stopLive() {
        // Builds and registers the receiver only once; it handles two local broadcasts, one
        // replacing the chat frame's linked cid list and one announcing conversations the live was
        // shared into.
        if (null == linkCidsReceiver) {
            linkCidsReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    if ("intent_action_link_live_cids_changed".equals(action)) {
                        // The list may be null, and it is handed to the chat frame as is.
                        List<String> cids = intent.getStringArrayListExtra("conversation_ids");
                        if (null != view.getChatFrame()) {
                            view.getChatFrame().setLiveLinkCids(cids);
                        }
                        // 直播已分享到其他会话时视为多路连麦模式
                        if (simulModeState != 1) {
                            LiveInfoObject liveInfo = LiveSession.getInstance().liveInfo;
                            if (null != liveInfo && liveInfo.shareToCids != null && !liveInfo.shareToCids.isEmpty()) {
                                simulModeState = 1;
                            }
                        }
                        if (simulModeState != 1 && cids != null && !cids.isEmpty()) {
                            simulModeState = 1;
                            // 需要变更当前连麦状态，同时提示已经切换为多路连麦模式
                            if (null != view.getChatFrame()) {
                                // A single local message is built and passed through
                                // LiveMessageObject.convert, the same path incoming chat messages
                                // take in onMessages.
                                LiveMessageObject messageModel = new LiveMessageObject();
                                messageModel.messageType = 1;
                                messageModel.contentType = 1;
                                messageModel.timestamp = CommonUtils.currentTime();
                                messageModel.textContent = context.getString(R.string.dt_lv_change_to_simul_mode);
                                List<LiveMessageObject> messages = new ArrayList<>();
                                messages.add(messageModel);
                                view.getChatFrame().onGetMessages(LiveMessageObject.convert(messages));
                            }
                        }
                    } else if ("intent_action_link_live_shared_cids".equals(action)) {
                        // An empty or missing id list does nothing; otherwise the conversations
                        // for those ids are fetched and each non-null one gets a start notice with
                        // its title in the chat frame.
                        List<String> convIds = intent.getStringArrayListExtra("conversation_ids");
                        if (convIds != null && !convIds.isEmpty()) {
                            LiveLogger.log("generateLiveLinkStartMsg");
                            IMEngine.getIMService(ConversationService.class).getConversations(
                                    CallbackProxyFactory.create(new Callback<List<Conversation>>() {
                                        @Override
                                        public void onProgress(List<Conversation> data, int progress) {

                                        }

                                        @Override
                                        public void onSuccess(List<Conversation> result) {
                                            if (result != null && !result.isEmpty() && view.getChatFrame() != null) {
                                                // 提示在对应会话中开始了连麦
                                                Context context = AppContextHolder.getInstance().getContext();
                                                for (Conversation conversation : result) {
                                                    if (conversation != null) {
                                                        String content = context.getString(R.string.dt_lv_share_start_msg_AT, conversation.title());
                                                        view.getChatFrame().addMessage(content);
                                                    }
                                                }
                                            }
                                        }

                                        @Override
                                        public void onException(String code, String reason) {
                                            Logger4.error("live", null, "getConversations failed code=" + code + ", reason=" + reason);
                                        }
                                    }, Callback.class, view.getActivity()), convIds);
                        }
                    }
                }
            };
            // Registered through LocalBroadcastManager, so only in-process local broadcasts reach
            // it; releaseResources unregisters it.
            IntentFilter filter = new IntentFilter();
            filter.addAction("intent_action_link_live_cids_changed");
            filter.addAction("intent_action_link_live_shared_cids");
            LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext()).registerReceiver(linkCidsReceiver, filter);
        }

        if (null == endMessageListener) {
            // 监听结束消息
            endMessageListener = new LiveConversationWatcher() {
                @Override
                protected void onMessageReceived(String tag, Message message) {
                    // Messages without a conversation, or arriving while the session uuid is
                    // empty, are dropped after logging.
                    if (null != message && null != message.conversation()) {
                        if (TextUtils.isEmpty(LiveSession.getInstance().getUuid())) {
                            LiveLogger.log("receiveEndMessage, live uuid is empty");
                            return;
                        }

                        Context context = AppContextHolder.getInstance().getContext();
                        String msgCid = message.conversation().conversationId();
                        LiveLogger.log("receiveEndMessage, action=" + tag);
                        // 直播所在会话的结束消息
                        if (TextUtils.equals(listenCid, msgCid)) {
                            switch (tag) {
                                case "5":
                                    view.showStatistics(null, ResourceUtils.getString(R.string.dt_lv_group_owner_has_stop_live), true);
                                    break;
                                case "9":
                                    view.showStatistics(null, ResourceUtils.getString(R.string.dt_lv_live_stop_by_violation), true);
                                    break;
                                default:
                                    view.showStatistics(null, null, true);
                            }
                        } else {
                            // 连麦停止
                            if (null != view.getChatFrame()) {
                                // For a linked conversation, its cid is removed from the chat
                                // frame's list, so shouldAcceptCid no longer accepts it, and an
                                // end notice naming the conversation is added.
                                if (view.getChatFrame().getLiveLinkCids() != null) {
                                    view.getChatFrame().getLiveLinkCids().remove(msgCid);
                                }
                                view.getChatFrame().addMessage(context.getString(R.string.dt_lv_link_live_end, message.conversation().title()));
                            }
                        }
                    }
                }

                @Override
                protected void onStatusChanged(Conversation.ConversationStatus status) {
                    if (status != null) {
                        if (TextUtils.isEmpty(LiveSession.getInstance().getUuid())) {
                            LiveLogger.log("receiveEndMessage, live uuid is empty");
                            return;
                        }
                        LiveLogger.log("receiveConversationStatus=" + status.toString());
                        // Only KICKOUT, DISBAND and QUIT show a message, each with false; any
                        // other status is only logged.
                        switch (status) {
                            case KICKOUT:
                                view.showMessageRes(R.string.dt_lv_live_stop_by_kicked_out, false);
                                break;
                            case DISBAND:
                                view.showMessageRes(R.string.dt_lv_live_stop_by_disbanded, false);
                                break;
                            case QUIT:
                                view.showMessageRes(R.string.dt_lv_live_stop_by_quit, false);
                                break;
                        }
                    }
                }

                @Override
                public boolean shouldAcceptCid(String cid) {
                    // Returns true only for a cid that is listenCid or in the chat
                    // frame's link list. A missing chat frame or list counts as an empty list.
                    List<String> liveLinkCids = view.getChatFrame() == null ? null : view.getChatFrame().getLiveLinkCids();
                    return TextUtils.equals(listenCid, cid) || (liveLinkCids != null && liveLinkCids.contains(cid));
                }
            };
            // start() runs before start(cid); the session cid is read only here, when the watcher
            // is first created.
            endMessageListener.start();
            endMessageListener.start(LiveSession.getInstance().cid);
        }

        if (null == powerMessageListener) {
            powerMessageListener = new LiveMessageCallback() {
                @Override
                public void onPowerMessage(PowerMessage msg) {
                    LiveInfoObject liveInfo = LiveSession.getInstance().liveInfo;
                    if (null != liveInfo && msg != null) {
                        // Only messages whose topic equals the current live uuid are handled; all
                        // others are ignored silently.
                        if (TextUtils.equals(msg.topic, liveInfo.liveUuid)) {
                            int type = msg.type;
                            // 103: 进入直播间的人数
                            if (type == 103) {
                                // A type 103 message that is not a JoinPowerMessage is ignored.
                                if (msg instanceof JoinPowerMessage) {
                                    JoinPowerMessage joinMessage = (JoinPowerMessage) msg;
                                    view.showViewerCount(joinMessage.totalCount);
                                }
                            } else {
                                try {
                                    // 102: 计数信息，其中包含点赞数
                                    if (type == 102 && msg.data != null) {
                                        // Parsing can throw on bad data; the catch below only logs
                                        // it. A null map or a missing "dig" key leaves the view
                                        // unchanged, otherwise the count goes to
                                        // view.showDuration.
                                        Map<String, Long> value = SysBizV1.CountInfo.parseFrom(msg.data).value;
                                        if (value != null) {
                                            Long digCount = value.get("dig");
                                            if (digCount != null) {
                                                view.showDuration(digCount.longValue());
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    Logger4.error("live", null, "handlePowerMessage error=" + e.getMessage());
                                }
                            }
                        }
                    }
                }

                @Override
                public void onRawData(byte[] data) {
                    // 转发给推流实例
                    LivePushEngine pushInstance = view.getLiveRoomHost();
                    if (pushInstance != null) {
                        pushInstance.forwardLwpData(data);
                    }
                }

                @Override
                public void onLinkMicBroadcast(EvenWheatBroadCastObject evenWheatBroadCastModel) {
                    if (null != evenWheatBroadCastModel && null != view) {
                        // Broadcast member lists are shown with true, while the list fetched in
                        // onShareClicked uses false.
                        view.showMemberList(evenWheatBroadCastModel.uids, true);
                    }
                }

                @Override
                public void onMessages(List<LiveMessageObject> list) {
                    if (null != view.getChatFrame()) {
                        // Nothing is passed to the chat frame when conversion yields null or an
                        // empty list.
                        List<BarrageMessage> msgs = LiveMessageObject.convert(list);
                        if (msgs != null && !msgs.isEmpty()) {
                            view.getChatFrame().onGetMessages(msgs);
                        }
                    }
                }
            };
            // Registered once; releaseResources unregisters it and nulls the field.
            CallbackRegistry.getInstance().register(powerMessageListener);
        }
    }

    // 刷新直播记录的公开地址和封面
    public void loadLiveRecord(String cid, String uuid) {
        // Checks run in order (active activity, then cid, then uuid); each failure logs and
        // returns without calling the service or touching the view.
        LiveLogger.log("getLiveRecord cid = ", cid);
        final Activity activity = view.getActivity();
        if (!CommonUtils.isActivityActive(activity)) {
            LiveLogger.log("[getLiveRecord] activity is inActive");
            return;
        }

        if (TextUtils.isEmpty(cid)) {
            LiveLogger.log("[getLiveRecord] cid = null");
            return;
        }

        if (TextUtils.isEmpty(uuid)) {
            LiveLogger.log("[getLiveRecord] uuid = null");
            return;
        }

        LiveApi.getLiveService().refreshLiveInfo(cid, uuid, CallbackProxyFactory.create(new Callback<LiveInfoObject>() {
            @Override
            public void onProgress(LiveInfoObject data, int progress) {
            }

            @Override
            public void onSuccess(LiveInfoObject liveInfoObject) {
                if (null != liveInfoObject) {
                    // These fields are overwritten from any non-null record, even one whose cid
                    // differs from the session.
                    sharePublicUrl = liveInfoObject.publicLandingUrl;
                    coverUrl = liveInfoObject.coverUrl;

                    // 同步到当前会话
                    LiveSession session = LiveSession.getInstance();
                    String infoCid = liveInfoObject.cid;
                    String publicLandingUrl = liveInfoObject.publicLandingUrl;
                    String infoCoverUrl = liveInfoObject.coverUrl;
                    // The session is updated only when the record's cid matches and live info
                    // exists, and each URL only fills an empty session value: a session cover of
                    // "" with record cover "a" becomes "a", while an existing "b" stays "b".
                    if (!TextUtils.equals(infoCid, session.cid)) {
                        LiveLogger.log("[live-update] cid not equals ");
                    } else if (session.liveInfo != null) {
                        if (!TextUtils.isEmpty(publicLandingUrl)) {
                            if (TextUtils.isEmpty(session.liveInfo.publicLandingUrl)) {
                                session.liveInfo.publicLandingUrl = publicLandingUrl;
                            }
                        } else {
                            LiveLogger.log("[live-update] no for publicLandingUrl");
                        }
                        if (!TextUtils.isEmpty(infoCoverUrl)) {
                            if (TextUtils.isEmpty(session.liveInfo.coverUrl)) {
                                session.liveInfo.coverUrl = infoCoverUrl;
                            }
                        } else {
                            LiveLogger.log("[live-update] no for coverUrl");
                        }
                    }

                    LiveLogger.log("[getLiveRecord] has liveStreamUrl = ", !TextUtils.isEmpty(sharePublicUrl));
                    // Link mic is enabled exactly when sharePublicUrl is non-empty after this
                    // refresh.
                    view.setLinkMicEnabled(!TextUtils.isEmpty(sharePublicUrl));
                }
            }

            @Override
            public void onException(String error, String reason) {
                // Failure shows the reason as a toast and disables link mic, without changing the
                // stored URLs.
                CommonUtils.showToast(reason);
                LiveLogger.log("[getLiveRecord] error = ", error, ", reason = ", reason);
                view.setLinkMicEnabled(false);
            }
        }, Callback.class, activity));

    }

    @Override
    public void onPrepare() {
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onStopReason(String reason) {
        // Stores the reason in sharePublicUrl, the same field getCid returns and loadLiveRecord
        // later overwrites.
        sharePublicUrl = reason;
    }

    @Override
    public void onSharePicked(String coverUrl) {
        // The next successful loadLiveRecord overwrites this value.
        this.coverUrl = coverUrl;
    }

    @Override
    public void onShareClicked() {
        // Asks the service for the id list of the session's current cid and uuid; a non-null list
        // is shown with false, and a failure is only logged.
        ListLiveIdsRequest reqObj = new ListLiveIdsRequest();
        reqObj.cid = LiveSession.getInstance().cid;
        reqObj.liveUuid = LiveSession.getInstance().getUuid();

        Callback<LongIdList> fans = new Callback<LongIdList>() {
            @Override
            public void onProgress(LongIdList data, int progress) {

            }

            @Override
            public void onSuccess(LongIdList data) {
                if (data != null && data.ids != null) {
                    view.showMemberList(data.ids, false);
                }
            }

            @Override
            public void onException(String code, String reason) {
                LiveLogger.log("getLinkMicFans failed, code=" + code + ", reason=" + reason);
            }
        };

        Callback<LongIdList> fullFans = CallbackProxyFactory.create(fans, Callback.class, view.getActivity());
        LiveApi.getLiveService().listLiveIds(reqObj, fullFans);
    }

    @Override
    public String getCid() {
        // Returns sharePublicUrl as set by loadLiveRecord or onStopReason, or null before either
        // runs.
        return sharePublicUrl;
    }

    @Override
    public String getLiveUuid() {
        // Returns coverUrl as set by loadLiveRecord or onSharePicked.
        return coverUrl;
    }

    /**
     * 主播开播设置
     *
     * @param settings 参数设置
     */
    @Override
    public void startLiveWithSetting(@Nullable SettingObject settings) {
        // Only kept here; it is read when a start succeeds with the share-upgrade flag on, and
        // null makes createLive return early.
        shareSettings = settings;
    }

    @Override
    public SettingObject.ShareSetting getShareSetting() {
        // Built fresh each call from the last values the server confirmed, both false until an
        // update succeeds.
        return new SettingObject.ShareSetting(publicType, audienceShare);
    }

    @Override
    public void releaseResources() {
        // Unsubscribes only if a subscribe succeeded, and subscribed clears only when the
        // unsubscribe succeeds; the three listeners below are removed and nulled right away, so a
        // later stopLive creates new ones.
        if (subscribed) {
            LiveInfoObject liveInfo = LiveSession.getInstance().liveInfo;
            if (liveInfo != null) {
                LiveLogger.log("unsubscribe");
                PowerMessageUtils.unsubscribe(AppContextHolder.getInstance().getContext(), 0, liveInfo.liveUuid,
                        CallbackProxyFactory.create(new Callback<Void>() {
                            @Override
                            public void onProgress(Void unused, int i) {

                            }

                            @Override
                            public void onSuccess(Void unused) {
                                subscribed = false;
                            }

                            @Override
                            public void onException(String errorCode, String reason) {
                                Logger4.error("live", null, "unsubscribe failed, errorCode="
                                        + errorCode + ", reason=" + reason);
                            }
                        }, Callback.class, view.getActivity()));
            }
        }

        if (null != linkCidsReceiver) {
            LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext()).unregisterReceiver(linkCidsReceiver);
            linkCidsReceiver = null;
        }

        if (null != powerMessageListener) {
            CallbackRegistry.getInstance().unregister(powerMessageListener);
            powerMessageListener = null;
        }

        if (null != endMessageListener) {
            // The watcher is released before the field is nulled, so a later stopLive builds and
            // starts a new watcher with the then-current session cid.
            endMessageListener.release();
            endMessageListener = null;
        }
    }
}
