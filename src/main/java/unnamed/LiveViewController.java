/*
 * Drives the live playback screen. It owns the main-thread handler, the view references and the
 * current play state, and the lifecycle, key, conversation and message listeners that hold it call
 * back into it. startPlayback prepares the chat, the comment visibility and the shared video view;
 * refreshPlayUrl then picks a URL, and loadPlayUrl points the player manager at it and starts it.
 * Player events come back through PlayerListener, which updates the same views. stopPlayback and
 * onLiveEnded tear playback down, and setLiveState maps numeric states to status text and chat
 * notices.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.widget.TextView;

import com.alibaba.android.dingtalk.live.msg.PowerMessageUtils;
import com.alibaba.android.dingtalk.live.rpc.IntBoolValue;
import com.alibaba.android.dingtalk.live.rpc.model.LiveDetailObject;
import com.alibaba.android.dingtalk.livebase.model.LivePlayObject;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.dingtalk.telebase.TelConfInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.lifecycle.ActivityLifecycleCallbacksCompatAdapter;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;
import com.alibaba.wukong.Callback;
import com.pnf.dex2jar2;
import com.taobao.taobaoavsdk.widget.media.TaoLiveVideoView;
import com.taobao.taolive.sdk.component.ChatFrame;
import com.taobao.taolive.sdk.model.common.UrlInfo;
import com.taobao.taolive.sdk.utils.DingTalkUtils;

import java.util.ArrayList;
import java.util.HashMap;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public final class LiveViewController implements View.OnClickListener, LivePlayControlView.LivePlayCallback,
        BarrageController.ControlCallback {
    /**
     * The lifecycle listener reads this field; its stop-time shrink request is sent only when this
     * is non-null and enabled.
     */
    public ToggleState sessionState;

    public LiveConversationWatcher conversationListener;
    public WindowCallbackWrapper windowCallback;
    public LiveMessageCallback messageListener;
    public ActivityLifecycleCallbacksCompatAdapter lifecycleCallback;

    /**
     * Set when playback begins or when the player reports it is prepared, and cleared by
     * stopPlayback. onPlayClicked checks it to choose between a fresh start and a detail refetch.
     */
    boolean playStarted;
    /**
     * Holds the last state applied by setLiveState: 1 or 4 shows living text, 2 is paused and 3 is
     * ended. setLiveState ignores an equal value, and the player callbacks test for 2.
     */
    private int playStatus;
    public String conversationId;
    public boolean shouldResume;
    public LivePlayObject liveObject;
    /**
     * Main-looper handler. Message 1 runs end handling, message 2 shrinks to the small view or
     * pauses, and message 3 refreshes the control bar.
     */
    Handler handler;
    public ArrayList<UrlInfo> urlInfos;
    public LivePlayControlView viewHolder;
    private ViewGroup videoContainer;
    /**
     * Created lazily and registered with the player manager only once, in loadPlayUrl.
     */
    LiveVideoListenerAdapter playerCallback;
    public BarrageController controlBar;

    public LiveStateListener loadingIndicator;

    public View rootView;
    public View coverView;
    public View loadingView;
    public TextView statusText;
    public ViewParent parentView;
    public Activity activity;
    /**
     * When this is set, the next loadPlayUrl clears it and posts a control-bar refresh.
     */
    public boolean pendingStatusRefresh;

    public LiveViewController() {
        handler = new Handler(Looper.getMainLooper()) {

            @Override
            public final void handleMessage(Message msg) {
                dex2jar2.b(dex2jar2.a() ? 1 : 0);
                switch (msg.what) {
                    case 1:
                        // Drops any duplicate end message still queued, so end handling runs once
                        // per burst.
                        handler.removeMessages(1);
                        // The detail page opens only while the view is ready, the activity is
                        // alive and liveObject exists; the state becomes ended in every case.
                        if (isViewReady() && AppUtils.isAlive(activity) && liveObject != null) {
                            LiveRouter.openDetail(activity, conversationId, liveObject.uuid, liveObject.title, null);
                        }
                        setLiveState(3);
                        onLiveEnded();
                        return;
                    case 2:
                        // By the time the delay runs out the app may be in the background, and
                        // then nothing happens. Otherwise the player shrinks to the small view if
                        // allowed, and pauses if not.
                        LifecycleMonitor lifeHandler = (LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE");
                        if (!lifeHandler.isBackground()) {
                            if (LivePlayerManager.getInstance().canToSmall(activity, true)) {
                                LivePlayerManager.getInstance().showSmallView();
                                return;
                            } else {
                                LivePlayerManager.getInstance().pause();
                                return;
                            }
                        } else {
                            LiveLogger.log("It's in background, should not show small view");
                            return;
                        }
                    case 3:
                        controlBar.refresh();
                }
            }
        };
    }

    /**
     * Resets the control view's layout while its keyboard layout is visible, and resets the
     * control bar otherwise.
     */
    private void updateControlsVisibility() {
        if (isViewReady()) {
            viewHolder.resetLayout();
        } else {
            controlBar.reset();
        }
    }

    /**
     * Returns early when there is no live object or the state is unchanged, so a chat notice is
     * not added twice. For example, two state-2 calls in a row add the anchor-left notice once.
     */
    public final void setLiveState(int state) {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        if (liveObject == null || playStatus == state) {
            return;
        }
        playStatus = state;
        Context context = AppContextHolder.getInstance().getContext();
        // The living text is the default, so a state outside 1 to 4 still gets a label.
        String status = context.getString(R.string.dt_lv_live_status_living);
        switch (state) {
            case 1:
                status = context.getString(R.string.dt_lv_live_status_living);
                break;
            case 2:
                // Only the paused state also resets the controls and hides the loading view.
                updateControlsVisibility();
                loadingView.setVisibility(View.GONE);
                status = context.getString(R.string.dt_lv_live_pause);
                break;
            case 3:
                status = context.getString(R.string.dt_lv_live_ended);
                break;
            case 4:
                status = context.getString(R.string.dt_lv_live_status_living);
                break;
        }
        controlBar.statusText.setText(status);
        final LivePlayControlView viewHolder = this.viewHolder;
        final Context messageContext = AppContextHolder.getInstance().getContext();
        // Chat notices appear only for pause (2) and resume (4), and only once startPlayback has
        // created the chat.
        switch (state) {
            case 2:
                if (viewHolder.chatFrame != null) {
                    viewHolder.chatFrame.addMessage(messageContext.getString(R.string.dt_lv_anchor_left));
                }
                break;
            case 4:
                if (viewHolder.chatFrame != null) {
                    viewHolder.chatFrame.addMessage(messageContext.getString(R.string.dt_lv_anchor_back));
                }
                break;
        }
        viewHolder.statusView.setText(status);
    }

    /**
     * Receives player callbacks from the player manager and mirrors them onto the controller's
     * views. loadPlayUrl registers it.
     */
    final class PlayerListener extends LiveVideoListenerAdapter {

        @Override
        public final boolean onError(int what, int extra) {
            dex2jar2.b(dex2jar2.a() ? 1 : 0);

            String what1 = String.valueOf(what);
            String extra1 = String.valueOf(extra);
            LiveLogger
                    .log(AppStringUtils.concat("video status onError, what=", String.valueOf(what), ", extra=",
                            String.valueOf(extra)));
            // The session's current clarity choice; it is logged here and used for the report's
            // liveUrl.
            UrlInfo current = LiveSessionInfo.getInstance().urlInfo;
            // Logging the clarity list is best effort, so a JSON failure must not stop the error
            // handling below.
            try {
                if (urlInfos != null && urlInfos.size() > 0 && current != null) {
                    LiveLogger.log(AppStringUtils.concat("mUrlInfos=", JsonUtils.toJson(urlInfos), 
                            ", current clarity=", current.clarity));
                }
            } catch (Throwable ignored) {
            }
            // these errors are retried with the plain url
            if (what == -10000 ||
                    what == -10603 ||
                    what == -10604 ||
                    what == -10605 ||
                    what == -10608 ||
                    what == -10609 ||
                    what == -10610 ||
                    what == -10611) {
                // Retrying returns early, so these codes are never reported and never shown to the
                // user.
                loadPlayUrl(false);
                return false;
            }
            HashMap<String, String> attributes = new HashMap<String, String>();
            attributes.put("code", what1);
            attributes.put("reason", extra1);
            if (current != null) {
                attributes.put("liveUrl", current.url);
            }
            if (liveObject != null) {
                attributes.put("uuid", liveObject.uuid);
                attributes.put("anchor", String.valueOf(liveObject.anchor));
            }
            LiveErrorReporter.report(6001, "Live Player Failed", attributes);
            loadingView.setVisibility(View.GONE);
            // While paused (state 2), a -110 error stays silent. Any other case shows the toast
            // and resets, and a -110 outside the paused state also switches the CDN. For example,
            // state 4 with -110 gives the toast, the reset and the CDN switch.
            if (playStatus != 2 || what != -110) {
                AppUtils.showToast(R.string.dt_lv_live_interrupted_error_network);
                onReset();
                if (what == -110) {
                    LivePlayerManager.getInstance().switchCdn();
                }
            }
            // Both branches leave the controls in the not-playing state.
            controlBar.setPlaying(false);
            viewHolder.setLiveStatusShown(false);
            return false;
        }

        @Override
        public final void onPlayStart() {
            dex2jar2.b(dex2jar2.a() ? 1 : 0);
            LiveLogger.log("LivePlayer.onStart");
            controlBar.setPlaying(true);
            viewHolder.setLiveStatusShown(true);
            statusText.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
            coverView.setVisibility(View.GONE);
        }

        @Override
        public final void onPlayStop() {
            dex2jar2.b(dex2jar2.a() ? 1 : 0);
            LiveLogger.log("LivePlayer.onPause");
            controlBar.setPlaying(false);
            viewHolder.setLiveStatusShown(false);
            loadingView.setVisibility(View.GONE);
        }

        @Override
        public final void onPrepared() {
            dex2jar2.b(dex2jar2.a() ? 1 : 0);
            LiveLogger.log("LivePlayer.onLoading");
            // Playback counts as started from preparation onward, so a later play click only
            // refetches details.
            playStarted = true;
            // No spinner is shown while the anchor has paused the stream.
            if (playStatus != 2) {
                loadingView.setVisibility(View.VISIBLE);
            }
            statusText.setVisibility(View.GONE);
        }

        @Override
        public final void onReset() {
            dex2jar2.b(dex2jar2.a() ? 1 : 0);
            LiveLogger.log("LivePlayer.onEnd");
            // stopPlayback already pauses and releases the player and resets the controls; this
            // method adds the stopped-state status text.
            stopPlayback();
            controlBar.setPlaying(false);
            viewHolder.setLiveStatusShown(false);
            statusText.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
        }

        @Override
        public final boolean onInfo(IMediaPlayer mp, int what, int extra, Object info) {
            dex2jar2.b(dex2jar2.a() ? 1 : 0);
            // Only info code 3 commits a play-success record. It uses the session's normal URL,
            // the current CDN IP and the manager's CDN index minus one.
            if (what == 3) {
                LivePlayerManager playerManager = LivePlayerManager.getInstance();
                LivePlayObject liveObject = LiveSessionInfo.getInstance().playObject;
                String url = liveObject == null ? null : liveObject.liveUrlNormal;
                LiveMonitor.commitLivePlaySuccess(url, playerManager.currentCdnIp, playerManager.cdnIndex - 1);
            }
            return super.onInfo(mp, what, extra, info);
        }

        private PlayerListener() {
        }
    }

    /**
     * Ready means the control view exists and its keyboard layout is visible. This gates the
     * back-key handling, the layout resets and the opening of the detail page at the end.
     */
    public final boolean isViewReady() {
        return viewHolder != null && viewHolder.isKeyboardLayoutVisible();
    }

    /**
     * Tears everything down once the broadcast ends. Clearing the session URL makes loadPlayUrl
     * return early until a new clarity is chosen. The player manager is reset with false here,
     * while the destroy path passes true.
     */
    final void onLiveEnded() {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        stopPlayback();
        viewHolder.requestShare(this.parentView, false);
        statusText.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        if (loadingIndicator != null) {
            loadingIndicator.onPause();
        }
        statusText.setVisibility(View.VISIBLE);
        if (loadingIndicator != null) {
            loadingIndicator.onEnded();
        }
        LiveSessionInfo.getInstance().urlInfo = null;
        LivePlayerManager.getInstance().reset(false);
    }

    @Override
    public final void onStopLive() {
        onLiveEnded();
    }

    /**
     * Remembers the share parent and lays the control view out for full screen before showing it.
     */
    @Override
    public final void attachToParent(ViewParent parent) {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        this.parentView = parent;
        final LivePlayControlView viewHolder = this.viewHolder;
        viewHolder.resetLayout();
        int statusBarHeight;
        // The status-bar height is used only in immersive portrait; in landscape it is always 0,
        // so the top bars' left padding there becomes zero.
        if (!ScreenUtils.isLandscape(viewHolder.activity) && ImmersiveUtils.isImmersiveEnabled()) {
            statusBarHeight = ScreenUtils.getStatusBarHeight((Context) viewHolder.activity);
        } else {
            statusBarHeight = 0;
        }
        if (viewHolder.topBar != null) {
            if (ScreenUtils.isLandscape(viewHolder.activity)) {
                viewHolder.topBar.setPadding(statusBarHeight, 0, 0, 0);
            } else {
                viewHolder.topBar.setPadding(0, statusBarHeight, 0, 0);
            }
        }
        if (viewHolder.topInfoView != null) {
            if (ScreenUtils.isLandscape(viewHolder.activity)) {
                viewHolder.topInfoView.setPadding(statusBarHeight, 0, 0, 0);
            } else {
                viewHolder.topInfoView.setPadding(0, statusBarHeight, 0, 0);
            }
        }
        // The keyboard layout clears the navigation bar: on the right in landscape, at the bottom
        // in portrait.
        if (viewHolder.keyboardLayout != null) {
            int navigationBarHeight = ScreenUtils.getNavigationBarHeight(viewHolder.activity);
            if (ScreenUtils.isLandscape(viewHolder.activity)) {
                viewHolder.keyboardLayout.setPadding(0, 0, navigationBarHeight, 0);
            } else {
                viewHolder.keyboardLayout.setPadding(0, 0, 0, navigationBarHeight);
            }
        }
        AppUtils.applyFullScreen(viewHolder.activity, viewHolder.contentView);
        // Message 4 is queued on the control view's handler after 2 s, unless one is already
        // pending, so repeated attaches do not stack it.
        if (!viewHolder.handler.hasMessages(4)) {
            viewHolder.handler.sendEmptyMessageDelayed(4, 2000L);
        }
        viewHolder.showing = true;
    }

    @Override
    public final void resetControls() {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        final BarrageController controlBar = this.controlBar;
        controlBar.reset();
        controlBar.needsRefresh = true;
    }

    @Override
    public final ArrayList<UrlInfo> getClarityList() {
        return this.urlInfos;
    }

    /**
     * A selection with the same URL as the current one is ignored. A new one replaces the session
     * choice, rebuilds the view, reloads the stream and then shows the clarity label as a toast.
     */
    @Override
    public final void onClaritySelected(UrlInfo info) {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        if (info != null) {
            UrlInfo current = LiveSessionInfo.getInstance().urlInfo;
            if (current == null || !TextUtils.equals(current.url, info.url)) {
                LiveSessionInfo.getInstance().urlInfo = info;
                startPlayback();
                refreshPlayUrl();
                AppUtils.showToast(info.clarity);
            }
        }
    }

    @Override
    public final void onClick(View v) {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        int id = v.getId();
        if (id == R.id.tv_play) {
            onPlayClicked();
        }
    }

    @Override
    public final ViewParent getShareView() {
        return this.parentView;
    }

    /**
     * When liveObject.isLiveAbord() is true and the activity is alive, a user who is not local
     * gets a dialog and nothing plays. Otherwise playback waits for the dynamic library check.
     */
    public final void onPlayClicked() {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        if (liveObject == null) {
            return;
        }
        if (liveObject.isLiveAbord() && AppUtils.isAlive(activity)) {
            ContactInterface contactService = ContactInterface.getInstance();
            if (!contactService.isLocalUser(activity, false, true)) {
                new DDAppCompatAlertDialog.Builder(activity).setMessage(R.string.dt_lv_for_local_only).setPositiveButton(
                        R.string.dt_common_i_know, null).show();
                return;
            }
        }
        DynamicSoChecker.checkDynamicSo(activity, new DynamicSoChecker.EmptySoLoaderCallback() {
            @Override
            public final void onSuccess(Object result) {
                dex2jar2.b(dex2jar2.a() ? 1 : 0);
                // The check completes asynchronously, so the activity may be gone by the time it
                // succeeds.
                if (!AppUtils.isAlive(activity)) {
                    return;
                }
                LiveSession.getInstance().start();
                coverView.setVisibility(View.GONE);
                // A first play starts fresh; if playback already started, only the details are
                // refetched. The URL is reloaded in both cases.
                if (!playStarted) {
                    startPlayback();
                } else {
                    fetchLiveDetail();
                }
                refreshPlayUrl();
            }
        });
    }

    /**
     * Shows a toast and refuses while a call, video or conference is active. Otherwise it marks
     * playback as started and prepares the chat, the comments, the presenter and the video view.
     * It loads no URL itself; refreshPlayUrl follows it at each call site shown.
     */
    public void startPlayback() {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        if (TelConfInterface.getInstance().isInCall() || TelConfInterface.getInstance().isVideoEnabled()
                || TelConfInterface.getInstance().isConfActive()) {
            AppUtils.showToast(R.string.dt_lv_live_voip_ongoing);
            Logger4.log("live", null, "play live failed due to dt-tel is ongoing");
            return;
        }
        if (liveObject == null) {
            return;
        }

        playStarted = true;
        controlBar.clear();
        final LivePlayControlView viewHolder = this.viewHolder;
        viewHolder.showLiveStatus();
        // The chat is built from the layout_chat stub on the first start and reused afterwards. It
        // listens on the session's conversation and uuid.
        if (viewHolder.chatFrame == null) {
            ViewStub layoutChat = (ViewStub) viewHolder.rootView.findViewById(R.id.layout_chat);
            String conversationId = LiveSessionInfo.getInstance().conversationId;
            String uuid = LiveSessionInfo.getInstance().getUuid();
            viewHolder.chatFrame = new ChatFrame(viewHolder.activity, conversationId, uuid, null);
            viewHolder.chatFrame.onCreateView(layoutChat);
            viewHolder.chatFrame.startListenMessage(true);
            if (viewHolder.keyboardLayout != null) {
                viewHolder.keyboardLayout.setUuid(uuid);
            }
        }
        // With the upgrade flag, only the edit box hides. With just the degrade switch, the edit
        // box, comments and chat all hide. With neither, all three are shown.
        if (LiveFeatureSwitch.isCommentDegraded() || LiveFeatureSwitch.isLiveFlagEnabled("share_live_upgrade_enabled_and_v2")) {
            viewHolder.editView.setVisibility(View.GONE);
            if (!LiveFeatureSwitch.isLiveFlagEnabled("share_live_upgrade_enabled_and_v2")) {
                viewHolder.commentView.setVisibility(View.GONE);
                if (viewHolder.chatFrame != null && viewHolder.chatFrame.getContainer() != null) {
                    viewHolder.chatFrame.getContainer().setVisibility(View.GONE);
                }
            }
        } else {
            viewHolder.editView.setVisibility(View.VISIBLE);
            viewHolder.commentView.setVisibility(View.VISIBLE);
            if (viewHolder.chatFrame != null && viewHolder.chatFrame.getContainer() != null) {
                viewHolder.chatFrame.getContainer().setVisibility(View.VISIBLE);
            }
        }
        viewHolder.presenter.onStart();

        // The video view is attached only once every dynamic library is loaded. The stub is
        // inflated once and cached in videoContainer.
        if (DynamicSoChecker.areAllSoLoaded()) {
            if (videoContainer == null) {
                ViewStub stubVideo = (ViewStub) rootView.findViewById(R.id.stub_video);
                stubVideo.setLayoutResource(R.layout.taolive_frame_video);
                videoContainer = (ViewGroup) stubVideo.inflate();
            }
            TaoLiveVideoView videoView = LivePlayerManager.getInstance().getVideoView();
            ViewParent parent = videoView.getParent();
            // The player manager hands out one shared video view. It is detached from any previous
            // parent and then added at index 0, so it sits beneath the other children and fills
            // the container.
            if (parent != videoContainer) {
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(videoView);
                }
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                videoContainer.addView(videoView, 0, params);
            }
        }
    }

    /**
     * Pauses and then releases the player, but keeps the session URL, so a later refreshPlayUrl
     * can resume the same stream.
     */
    final void stopPlayback() {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        playStarted = false;
        loadingView.setVisibility(View.GONE);
        LivePlayerManager.getInstance().pause();
        LivePlayerManager.getInstance().release(false);
        updateControlsVisibility();
    }

    /**
     * Requests details for the conversation and liveObject.uuid, so liveObject must be non-null.
     * Success goes to updateLiveDetail; a failure is only logged.
     */
    public void fetchLiveDetail() {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        Callback<LiveDetailObject> callback = new Callback<LiveDetailObject>() {
            @Override
            public final void onException(String code, String reason) {
                dex2jar2.b(dex2jar2.a() ? 1 : 0);
                Logger4.log("live", null, AppStringUtils.concat("getLiveDetail failed, code=", code,
                        ", reason=" + reason));
            }

            @Override
            public final void onProgress(LiveDetailObject data, int progress) {
            }

            @Override
            public final void onSuccess(LiveDetailObject liveDetailObject) {
                updateLiveDetail(liveDetailObject);
            }
        };
        if (activity != null) {
            // When there is an activity, the callback is wrapped by CallbackProxyFactory together
            // with that activity.
            callback = CallbackProxyFactory.create(callback, Callback.class, activity);
        }
        LiveApi.getInstance().getLiveDetail(conversationId, liveObject.uuid, callback);
    }

    /**
     * Applies the server status through setLiveState, copies the share fields onto the control
     * view and shows the uv and praise counts. Both counts default to 0 when statistics are
     * missing.
     */
    final void updateLiveDetail(LiveDetailObject detailObject) {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        if (detailObject != null) {
            if (detailObject.liveInfo != null) {
                setLiveState(detailObject.liveInfo.status);

                final LivePlayControlView viewHolder = this.viewHolder;
                String publicLandingUrl = detailObject.liveInfo.publicLandingUrl;
                boolean shareEnabled = IntBoolValue.Companion.toBoolean(detailObject.liveInfo.viewerShareType);
                boolean sharePublic = IntBoolValue.Companion.toBoolean(detailObject.liveInfo.publicType);
                String param = detailObject.liveInfo.coverUrl;
                viewHolder.liveId = publicLandingUrl;
                viewHolder.shareParam = param;
                viewHolder.shareEnabled = sharePublic;
                if (LiveFeatureSwitch.isLiveFlagEnabled("share_live_upgrade_enabled_and_v2") && viewHolder.shareView != null) {
                    // The share button shows only when there is a landing URL and viewer sharing
                    // is enabled. When it is visible, a share guide runs one second later.
                    viewHolder.shareView.setVisibility(!TextUtils.isEmpty(viewHolder.liveId) && shareEnabled ? View.VISIBLE : View.GONE);
                    if (viewHolder.shareView.isShown()) {
                        MainHandler.getInstance().postDelayed(CallbackProxyFactory.create(new ShareGuideTask(viewHolder), Runnable.class, viewHolder.activity), 1000L);
                    }
                }
            }
            int uv = 0;
            int praiseCount = 0;
            if (detailObject.statistics != null) {
                uv = detailObject.statistics.uv;
                praiseCount = detailObject.statistics.praiseCount;
            }
            this.viewHolder.setPlayState(uv);
            this.viewHolder.favorFrame.initBizCount(praiseCount);
            this.viewHolder.favorCountFrame.updateFavorCount(praiseCount);
        }
    }

    /**
     * ARTP URLs are preferred in debug mode or when the im/support_live_artp_url config is on;
     * otherwise the plain URL is used.
     */
    final void refreshPlayUrl() {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        loadPlayUrl(Doraemon.getRunningMode() == Doraemon.MODE_DEBUG || MainModuleInterface.getInstance().getBooleanConfig(
                "im", "support_live_artp_url", false));
    }

    private void loadPlayUrl(boolean preferArtp) {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        UrlInfo urlInfo = LiveSessionInfo.getInstance().urlInfo;
        // There is nothing to play without a chosen clarity, for example after onLiveEnded has
        // cleared it.
        if (urlInfo == null) {
            return;
        }
        if (playerCallback == null) {
            playerCallback = new PlayerListener();
            LivePlayerManager.getInstance().addListener(playerCallback);
        }
        LiveSessionInfo.getInstance().urlInfo = urlInfo;
        // For example, preferArtp true with an empty artpUrl falls back to url.
        String liveUrl = preferArtp && !TextUtils.isEmpty(urlInfo.artpUrl) ? urlInfo.artpUrl : urlInfo.url;
        liveUrl = DingTalkUtils.getUrl(liveUrl, this.liveObject, this.conversationId);

        // The player is released before every load, even when the URL is unchanged and only start
        // runs again.
        LivePlayerManager.getInstance().release(false);
        LivePlayerManager playerManager = LivePlayerManager.getInstance();
        Activity activity = this.activity;
        // The path is set only when the final URL differs from the last one played and a video
        // view exists. The first such load also subscribes to the live API and power messages,
        // once per player manager.
        if (!TextUtils.equals(LiveSessionInfo.getInstance().playUrl, liveUrl) && playerManager.videoView != null) {
            if (!playerManager.subscribed) {
                playerManager.subscribed = true;
                LiveSubscribeRequest request = new LiveSubscribeRequest();
                request.conversationId = LiveSessionInfo.getInstance().conversationId;
                request.uuid = LiveSessionInfo.getInstance().getUuid();
                Callback subscribeCallback = new LivePlayerManager.SubscribeCallback(playerManager);
                Callback wrappedCallback = activity != null
                        ? CallbackProxyFactory.create(subscribeCallback, Callback.class, activity) : subscribeCallback;
                LiveApi.getInstance().subscribe(request, wrappedCallback);
                PowerMessageUtils.subscribe(AppContextHolder.getInstance().getContext(), 0,
                        LiveSessionInfo.getInstance().getUuid(), null);
                LiveLogger.log("PlayerManager.subscribe");
                LiveStatTracker.reportLiveEventAlt("Live_GroupPlay");
            }
            playerManager.videoView.setVideoPath(liveUrl);
            // Recording playUrl makes a repeat call with the same URL skip setVideoPath.
            LiveSessionInfo.getInstance().playUrl = liveUrl;
            playerManager.playMonitor.onPathChanged();
            playerManager.retryMonitor.onPathChanged();
        }
        LivePlayerManager.getInstance().start();
        // A deferred control-bar refresh is posted after the start and handled by handler message
        // 3.
        if (pendingStatusRefresh) {
            pendingStatusRefresh = false;
            handler.sendEmptyMessage(3);
        }
    }
}
