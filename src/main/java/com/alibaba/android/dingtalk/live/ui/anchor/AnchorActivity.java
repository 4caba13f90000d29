/*
 * Runs the broadcaster's live screen. onCreate reads the launch extras, validates them, wires the
 * views and builds a presenter, which it stores through setPresenter and uses at once. For a live
 * that already has a uuid it also fetches the live detail and merges it into liveInfo; for a new
 * live it starts a three-second countdown whose end asks the presenter to start. initLiveEngine
 * attaches the push engine, and its stream and link-mic callbacks drive the status bar, dialogs
 * and remote view. Most paths share liveInfo, living and liveController. onStop queues a delayed
 * main-thread message that shows a floating small view, and onStart and finish cancel it.
 */
package com.alibaba.android.dingtalk.live.ui.anchor;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.ScaleGestureDetector;
import android.view.SurfaceView;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.android.dingtalk.live.rpc.model.LinkMicExtensionObject;
import com.alibaba.android.dingtalk.live.rpc.model.LiveDetailObject;
import com.alibaba.android.dingtalk.live.rpc.model.StartLiveRspObject;
import com.alibaba.android.dingtalk.live.rpc.model.StopLiveRspObject;
import com.alibaba.android.dingtalk.live.ui.linkmic.dialog.LinkMicCallListDialog;
import com.alibaba.android.dingtalk.live.ui.setting.SettingObject;
import com.alibaba.android.dingtalk.livebase.model.LiveInfoObject;
import com.alibaba.android.dingtalk.livebase.model.LiveStatisticsObject;
import com.alibaba.android.dingtalk.permission.annotation.NeedsPermission;
import com.alibaba.android.dingtalk.permission.annotation.RuntimePermissions;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.floatwindow.FloatWindowUtil;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.GroupNickObject;
import com.alibaba.wukong.im.GroupNickService;
import com.alibaba.wukong.im.IMEngine;
import com.taobao.living.api.TBConstants;
import com.taobao.taolive.sdk.component.ChatFrame;
import com.taobao.taolive.sdk.utils.DingTalkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.UserAccountManager;
import unnamed.ActivityResultListener;
import unnamed.ActivityUtil;
import unnamed.AppUtils;
import unnamed.AppContextHolder;
import unnamed.BackArrowHelper;
import unnamed.BasePresenter;
import unnamed.CallbackProxyFactory;
import unnamed.ColorUtils;
import unnamed.ConversationSync;
import unnamed.ConversationSync$1;
import unnamed.DynamicSoChecker;
import unnamed.IconFontDrawable;
import unnamed.IntentUtils;
import unnamed.JsonUtils;
import unnamed.LinkMicListener;
import unnamed.ListUtils;
import unnamed.LiveAnchorContract;
import unnamed.LiveApi;
import unnamed.LivePushEngine;
import unnamed.LiveErrorReporter;
import unnamed.LiveFeatureSwitch;
import unnamed.LiveLogger;
import unnamed.LiveRouter;
import unnamed.LiveRouterShareCallback;
import unnamed.LiveSession;
import unnamed.LiveSession$1;
import unnamed.LiveSessionLoader;
import unnamed.LiveStatTracker;
import unnamed.LiveStatusChecker;
import unnamed.LiveStreamPresenter;
import unnamed.MainHandler;
import unnamed.NumberUtils;
import unnamed.OverlayPermissionHelper;
import unnamed.PermissionUtils;
import unnamed.R;
import unnamed.ResourceUtils;
import unnamed.AppStringUtils;
import unnamed.TrackUtil;

/**
 * Acts as the anchor view for the presenter, as the click handler for every button on the screen,
 * and as the listener the call-list dialog reports picks to through onMessage.
 */
@RuntimePermissions
public class AnchorActivity extends DingtalkBaseActivity implements View.OnClickListener,
        ActivityResultListener, LiveAnchorContract.AnchorView, LinkMicListener {
    /**
     * Assigned only in setPresenter; onCreate depends on it being set by the time
     * startLiveWithSetting runs, right after the presenter is constructed with this activity.
     */
    LiveAnchorContract.AnchorPresenter presenter;

    private TextView watchCountView;
    private TextView praiseView;
    private TextView praiseCountView;
    private TextView praiseCountAnimView;
    private TextView statusText;
    private TextView durationView;
    private TextView countdownView;
    private TextView beautyView;
    private ObjectAnimator countdownAnimator;

    RelativeLayout liveContainer;
    private View statusView;
    /**
     * 远端直播View的容器
     */
    private RelativeLayout remoteLiveContainer;
    /**
     * Shown while a peer is linked in, and hidden again when the peer rejects or the link ends; it
     * swaps places with linkMicCallLayout.
     */
    private View linkMicLayout;

    private View linkMicCallLayout;
    private TextView linkMicCallText;
    private View redDotView;
    /**
     * Seeded from the launch liveInfo, overwritten from the fetched detail, and passed to the
     * engine factory and to presenter.onLiveStatusChanged.
     */
    boolean linkMicEnabled;
    /**
     * Created together with pushStreamListener the first time the engine loads; onDestroy
     * unregisters it.
     */
    LinkCallHandler linkMicListener;
    private LinkMicCallListDialog callListDialog;
    /**
     * User ids of viewers waiting to link in. showMemberList keeps it free of duplicates and
     * nulls, and it loses an id when that peer accepts, rejects or ends.
     */
    private List<Long> linkMicUids = new ArrayList<>();
    private ChatFrame chatFrame;
    private TextView commentView;

    @Nullable
    private TextView clarityView;

    private boolean hdBeautyEnabled;

    /**
     * Launch flag; initLiveEngine turns beauty on once when it is set and the engine has beauty
     * off.
     */
    boolean faceBeautyOpen;
    private TextView netStateText;

    private TextView shareView;
    private ImageView netStateIcon;
    /**
     * Read from the launch intent (default 0) and only forwarded to presenter.onLiveStatusChanged
     * when the countdown ends.
     */
    private int remindType;
    /**
     * Also serves as the "listeners attached" marker in initLiveEngine; removeEngineListeners sets
     * it back to null.
     */
    PushStreamListener pushStreamListener;
    boolean hwCodeEnabled;
    @SuppressWarnings("FieldCanBeLocal")
    private OrientationEventListener orientationListener;
    /**
     * Makes the orientation warning one-shot for the life of the activity; once it is set, the
     * listener returns early and is also disabled.
     */
    boolean orientationWarningShown;
    LiveInfoObject liveInfo;
    /**
     * Digit shown by the countdown; it starts at 3 and drops by one on each animator repeat.
     */
    private int countdownValue;
    /**
     * True once a stream exists or has started. It gates back-press handling, the stop dialog,
     * comment toggling, cross-group linking and the orientation warning.
     */
    boolean living;
    String cid;
    /**
     * Set only by closeWithoutFloatWindow. When true, finish posts a delayed session task and
     * onDestroy skips releaseSession.
     */
    private boolean closing;
    private boolean saveReplay;
    String anchorName;
    /**
     * The one builder behind whichever confirmation or warning dialog is showing; each new dialog
     * dismisses the previous one through dismissAlertDialog first.
     */
    DDAppCompatAlertDialog.Builder alertDialogBuilder;
    LivePushEngine liveController;

    /**
     * Conversation ids from the launch intent; once the stream connects, they are handed to
     * ConversationSync.
     */
    private ArrayList<String> shareToCids;
    private ConversationSync conversationSync;

    /**
     * True while a share request waits for the presenter to learn the conversation id;
     * setLinkMicEnabled resolves it.
     */
    private boolean shareRetryPending;
    /**
     * Marks that one retry through presenter.onAnchorReady has already been spent, so a second
     * negative answer gives up with a toast.
     */
    private boolean shareRetryFailed;
    SeekBar zoomSeekBar;
    View seekBarLayout;
    private ScaleGestureDetector scaleDetector;
    /**
     * Set by the engine's zoom-support check; pinch zoom is ignored while it is false.
     */
    boolean zoomSupported;
    /**
     * Finger span at the previous scale event; only the direction of change matters, not its size.
     */
    private float lastSpan;
    /**
     * Inflated from a ViewStub on the first tap of the more button, then only shown or hidden.
     */
    private View moreMenuView;
    /**
     * Camera choice from the intent. A value of 0 makes the engine switch away from the front
     * camera after loading; the camera button then sets it to 1 or 0 from the engine's
     * front-camera availability.
     */
    int cameraId;
    /**
     * Views faded together when the preview is tapped; it holds the zoom bar only when camera
     * adjust is enabled, and the bar is dropped again if zoom proves unsupported.
     */
    List<View> fadeViews;

    @Override
    public void setPresenter(BasePresenter basePresenter) {
        // Unchecked cast: a presenter of any other type would throw ClassCastException here.
        presenter = (LiveAnchorContract.AnchorPresenter) basePresenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getWindow() != null) {
            // Fullscreen hides the status bar so the preview can fill the screen.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        setContentView(R.layout.activity_anchor);

        Intent intent = getIntent();
        liveInfo = (LiveInfoObject) IntentUtils.getSerializable(intent, "intent_key_live_info_object");
        cid = IntentUtils.getString(intent, "cid");
        // With no liveInfo, link mic stays off; isLiveInfoValid rejects that case a few lines
        // below anyway.
        linkMicEnabled = liveInfo != null && liveInfo.enableLinkMic;

        // Replay saving, hardware encoding and HD beauty default to on when the extra is absent;
        // face beauty defaults to off.
        saveReplay = IntentUtils.getBoolean(intent,
                "intent_extra_save_replay", true);
        hwCodeEnabled = IntentUtils.getBoolean(intent,
                "intent_extra_is_enable_hw_code", true);
        hdBeautyEnabled = IntentUtils.getBoolean(intent,
                "intent_extra_is_enable_hd_beauty", true);
        faceBeautyOpen = IntentUtils.getBoolean(intent,
                "intent_extra_is_face_beauty_open", false);

        remindType = IntentUtils.getInt(intent, "intent_extra_ding_remind_type", 0);

        cameraId = IntentUtils.getInt(intent, "intent_extra_camera_id", 0);

        shareToCids = getIntent().getStringArrayListExtra(
                "intent_extra_start_live_cids_shared_to");

        // Synchronous lookup of the user's nickname in this conversation; when it is empty the
        // anchor name is just the user name, otherwise it takes the form "Name(Nick)".
        GroupNickObject nick = IMEngine.getIMService(GroupNickService.class)
                .getGroupNickSync(cid, UserAccountManager.getInstance().getUserId(), true);
        String groupNick = nick != null ? nick.getGroupNick() : null;
        DDStringBuilder builder = DDStringBuilderProxy.getDDStringBuilder();
        builder.append(UserAccountManager.getInstance().getUserName());
        if (!TextUtils.isEmpty(groupNick)) {
            builder.append("(").append(groupNick).append(")");
        }
        anchorName = builder.toString();

        // Without a liveInfo, cid and title the screen cannot run; it toasts a parameter error and
        // finishes before binding any views.
        if(!isLiveInfoValid()){
            AppUtils.showToast(R.string.and_wukong_error_param_error);
            finish();
        } else {
            watchCountView = (TextView) findViewById(R.id.tv_watch);
            praiseView = (TextView) findViewById(R.id.tv_praise);
            praiseCountView = (TextView) findViewById(R.id.tv_praise_count);
            praiseCountAnimView = (TextView) findViewById(R.id.tv_praise_count_anim);
            statusText = (TextView) findViewById(R.id.tv_status);
            durationView = (TextView) findViewById(R.id.tv_duration);
            statusView = findViewById(R.id.view_status);
            countdownView = (TextView) findViewById(R.id.tv_anim_start);
            commentView = (TextView) findViewById(R.id.tv_comment);
            beautyView = (TextView) findViewById(R.id.tv_beauty);

            // The standalone clarity button is used only when the new more menu is off; with the
            // menu on, clarityView is later pointed at the menu's HD item.
            if (!LiveFeatureSwitch.isLiveFlagEnabled("share_live_upgrade_enabled_and_v2")) {
                clarityView = (TextView) findViewById(R.id.tv_clarity);
                clarityView.setVisibility(View.VISIBLE);
            }

            netStateText = (TextView) findViewById(R.id.net_state_text);
            netStateIcon = (ImageView) findViewById(R.id.net_state_icon);

            liveContainer = (RelativeLayout) findViewById(R.id.live_container);
            // The touch listener only feeds the pinch detector and returns false, so the
            // container's click handler still receives taps.
            liveContainer.setOnTouchListener(touchListener);
            liveContainer.setOnClickListener(this);
            remoteLiveContainer = (RelativeLayout) findViewById(R.id.remote_live_container);
            linkMicLayout = findViewById(R.id.layout_linkmic);
            linkMicCallLayout = findViewById(R.id.layout_linkmic_call);
            redDotView = findViewById(R.id.view_red_dot);
            linkMicCallText = (TextView) findViewById(R.id.tv_link_mic_call);
            // The hands-up entry is shown only for lives launched with link mic enabled.
            linkMicCallLayout.setVisibility(linkMicEnabled ? View.VISIBLE : View.GONE);

            ImageView backView = (ImageView) findViewById(R.id.iv_back);
            BackArrowHelper.setBackArrowIcon(this, backView);
            ActivityUtil.adjustTopMargin(this, backView);

            // Keeps the screen awake for as long as this view is attached.
            watchCountView.setKeepScreenOn(true);
            TextView title = (TextView) findViewById(R.id.tv_title);
            title.setText(liveInfo.title);
            ActivityUtil.adjustTopMargin(this, title);

            TextView stopView = (TextView) findViewById(R.id.tv_stop);
            ActivityUtil.adjustTopMargin(this, stopView);

            // Runs before any engine exists, so it only sets visibility; activation is synced
            // again once the engine loads.
            updateBeautyButton();
            updateCodeLevelText();

            findViewById(R.id.iv_back).setOnClickListener(this);
            findViewById(R.id.tv_stop).setOnClickListener(this);
            findViewById(R.id.tv_comment).setOnClickListener(this);
            findViewById(R.id.tv_camera).setOnClickListener(this);
            findViewById(R.id.tv_link).setOnClickListener(this);
            findViewById(R.id.tv_beauty).setOnClickListener(this);
            findViewById(R.id.tv_clarity).setOnClickListener(this);
            findViewById(R.id.layout_linkmic_call).setOnClickListener(this);
            findViewById(R.id.tv_linkmic_close).setOnClickListener(this);
            findViewById(R.id.add_progress).setOnClickListener(this);
            findViewById(R.id.dec_progress).setOnClickListener(this);

            View anchorContainer = findViewById(R.id.live_anchor_container);

            scaleDetector = new ScaleGestureDetector(this, new ScaleGestureListener());
            anchorContainer.setOnTouchListener(touchListener);
            anchorContainer.setOnClickListener(this);

            seekBarLayout = findViewById(R.id.seek_bar_layout);

            zoomSeekBar = (SeekBar) findViewById(R.id.seek_bar);
            boolean supportZoomFlag = LiveFeatureSwitch.isLiveFlagEnabled("anchor_camera_adjust_v2");
            // With camera adjust off, the whole zoom bar row is hidden and no seek listener is
            // registered.
            if (!supportZoomFlag) {
                seekBarLayout.setVisibility(View.GONE);
                LiveLogger.log("[initSeekBar] adjust camera is not support");
            } else {
                zoomSeekBar.setVisibility(View.VISIBLE);
                zoomSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        if (liveController != null) {
                            // Each drag forwards the 0 to 100 progress straight to the engine; it
                            // does nothing until the engine has loaded.
                            liveController.setZoomProgress(progress);
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                });

                // enlarge the touch area of the seek bar
                zoomSeekBar.post(new Runnable() {
                    @Override
                    public void run() {
                        Activity activity = AnchorActivity.this;
                        if (AppUtils.isActivityValid(activity)) {
                            Rect rect = new Rect();
                            zoomSeekBar.getHitRect(rect);
                            int padding = AppUtils.dipToPx(activity, 20.0f);
                            rect.left -= padding;
                            rect.right += padding;
                            rect.top -= padding;
                            rect.bottom += padding;
                            zoomSeekBar.setTouchDelegate(new TouchDelegate(
                                    rect, zoomSeekBar));
                        }
                    }
                });
            }

            View moreView = findViewById(R.id.tv_more);
            if (LiveFeatureSwitch.isLiveFlagEnabled("share_live_upgrade_enabled_and_v2")) {
                moreView.setOnClickListener(this);
                moreView.setVisibility(View.VISIBLE);

                findViewById(R.id.tv_clarity).setVisibility(View.GONE);
            } else {
                moreView.setVisibility(View.GONE);
            }

            // fadeViews stays empty when camera adjust is off, so tapping the preview then fades
            // nothing.
            if(seekBarLayout != null){
                fadeViews = new ArrayList<>(1);
                if(LiveFeatureSwitch.isLiveFlagEnabled("anchor_camera_adjust_v2")){
                    fadeViews.add(seekBarLayout);
                }
            }

            // Stores the live in the shared session first, so later engine and float-view calls
            // see the current live.
            LiveSession.getInstance().setLiveInfo(cid, liveInfo);

            new LiveStreamPresenter(this);

            SettingObject settingObject = (SettingObject) IntentUtils.getSerializable(getIntent(),
                    "SettingObject");
            // settingObject may be null when the launcher passed none.
            presenter.startLiveWithSetting(settingObject);

            // Locks the screen to the live's orientation; isFixedOrientation also reports a fixed
            // screen.
            if (liveInfo.isLandscape()) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            // A non-empty uuid means the live already exists on the server, so its detail is
            // fetched instead of running the countdown that onStart starts for new lives.
            if(!TextUtils.isEmpty(liveInfo.liveUuid)){

                SettingObject object;
                if (settingObject != null) {
                    object = settingObject;
                } else {
                    // Falls back to the settings saved for this uuid when the intent carried none.
                    object = LiveSession.getInstance().loadSetting(liveInfo.liveUuid);
                }
                // Prefers the conversation id stored on the live over the one in the intent.
                String cidToUse =
                        !TextUtils.isEmpty(liveInfo.cid) ? liveInfo.cid : cid;
                presenter.createLive(cidToUse, liveInfo.liveUuid, object);

                presenter.onStopReason(liveInfo.publicLandingUrl);
                presenter.onSharePicked(liveInfo.coverUrl);

                LiveApi.getInstance().getLiveDetail(cid, liveInfo.liveUuid,
                        new Callback<LiveDetailObject>() {

                            @Override
                            public void onSuccess(LiveDetailObject liveDetailObject) {
                                if (liveDetailObject == null) {
                                    return;
                                }
                                // living is reset and then rebuilt from the fetched detail, so a
                                // stale local value cannot survive.
                                living = false;
                                if (liveDetailObject.liveInfo != null) {
                                    // The server copy replaces liveInfo wholesale, so the local
                                    // link-mic flag and a non-zero local code level are saved
                                    // first and written back afterwards.
                                    boolean linkMic = liveInfo.enableLinkMic;
                                    int codeLevel = liveInfo.codeLevel;
                                    liveInfo = liveDetailObject.liveInfo;
                                    if (codeLevel != 0) {
                                        // keep the locally chosen code level
                                        liveInfo.codeLevel = codeLevel;
                                    }
                                    liveInfo.enableLinkMic = linkMic;
                                }

                                if (!isLiveInfoValid()) {
                                    AppUtils.showToast(R.string.and_wukong_error_param_error);
                                    finish();
                                } else {
                                    LiveSession.getInstance()
                                            .setLiveInfo(cid, liveInfo);

                                    // The live counts as running if it already has an input stream
                                    // URL or any non-zero status.
                                    if (!TextUtils.isEmpty(liveInfo.inputStreamUrl) || liveInfo.status != 0) {
                                        living = true;
                                    }
                                    // Reuses the share-retry path: whether a public landing URL
                                    // exists decides if a pending share can go ahead or the share
                                    // button is hidden.
                                    setLinkMicEnabled(!TextUtils.isEmpty(liveInfo.publicLandingUrl));

                                    initChatFrame();
                                    // A status of 3 sends the anchor straight to the statistics
                                    // page, which also finishes this screen.
                                    if (liveInfo.status == 3) {
                                        showStatistics(null, null, true);
                                    } else if (living) {
                                        presenter.startLive();
                                    }

                                    // uv feeds the viewer counter, and praiseCount feeds the
                                    // praise counter through showDuration.
                                    if (liveDetailObject.statistics != null) {
                                        showViewerCount(liveDetailObject.statistics.uv);
                                        showDuration(
                                                (long) liveDetailObject.statistics.praiseCount);
                                    }
                                    linkMicEnabled = liveInfo.enableLinkMic;

                                    if (linkMicEnabled) {
                                        presenter.onShareClicked();
                                    }

                                    // Runs again with the merged link-mic flag; the listener guard
                                    // inside keeps callbacks from being registered twice.
                                    initLiveEngine();
                                }
                            }

                            @Override
                            public void onException(String errorCode, String reason) {
                                LiveLogger.log(AppStringUtils.concat("getLiveDetail failed, errorCode=", errorCode, ", reason=", reason));
                                AppUtils.showError(errorCode, reason);
                                finish();
                            }

                            @Override
                            public void onProgress(LiveDetailObject o, int i) {
                            }
                        });

                LiveLogger.log("Anchor start live ");

            } else {
                initChatFrame();
            }
        }
    }

    @Override
    protected String getPageName() {
        return "Live_Living";
    }

    @Override
    protected String getPageSpmCnt() {
        return "a2q1a.12367189";
    }

    @Nullable
    @Override
    protected Map<String, String> getPageArgs() {
        Map<String, String> args = new HashMap<>();
        // Builds tracking values. Each flag becomes "1" or "0" except clarity and direction, which
        // are 2 for a code level of 3 or a landscape live and 1 otherwise; comment is "0" while
        // the chat is visible. For a landscape live at code level 1 with the front camera and
        // beauty on, the values are clarity 1, camera 0, filter 1, direction 2.
        int comment = chatFrame != null && chatFrame.isVisibility() ? 0 : 1;
        int livedis = living ? 1 : 0;
        int Golive = linkMicEnabled ? 1 : 0;
        int ReplaySave = saveReplay ? 1 : 0;
        int clarity = (liveInfo != null && liveInfo.codeLevel == 3 ? 2 : 1);
        int camera = (liveController != null && liveController.isFrontCameraInUse() ? 0 : 1);
        int filter = (liveController != null && liveController.isBeautyEnabled() ? 1 : 0);
        int direction = (liveInfo != null && liveInfo.isLandscape() ? 2 : 1);
        args.put("comment", String.valueOf(comment));
        args.put("living", String.valueOf(livedis));
        args.put("Golive", String.valueOf(Golive));
        args.put("ReplaySave", String.valueOf(ReplaySave));
        args.put("clarity", String.valueOf(clarity));
        args.put("camera", String.valueOf(camera));
        args.put("filter", String.valueOf(filter));
        args.put("direction", String.valueOf(direction));
        return args;
    }

    @Override
    public boolean isFixedOrientation() {
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Drops any float-view message still queued from onStop, so returning within 250 ms never
        // shows the small view.
        handler.removeMessages(1);
        // The floating view and this full screen are not shown together.
        LiveSession.getInstance().hideFloatView();

        // init anim
        if (!living && TextUtils.isEmpty(liveInfo.liveUuid)) {
            startCountdown();
        }

        // init video engine
        initLiveEngine();

        if (orientationListener == null) {
            orientationListener = new OrientationEventListener(this) {

                @Override
                public void onOrientationChanged(int orientation) {
                    // Warnings apply only while living and only until one has been shown.
                    if(!living || liveInfo == null || orientationWarningShown){
                        return;
                    }

                    int messageId = 0;
                    if (liveInfo.isLandscape()) {
                        // A landscape live warns when the device is within 15 degrees of 0 or 180,
                        // for example 10 or 190; a portrait live warns within 15 degrees of 90 or
                        // 270, for example 80 or 280. UNKNOWN (-1) matches neither range.
                        if (orientation >= 0 && orientation < 15 || orientation > 345
                                || orientation > 165 && orientation < 195) {
                            messageId = R.string.dt_lv_live_landscape_warning_tips;
                        }
                    } else if (orientation > 75 && orientation < 105
                            || orientation > 255 && orientation < 285) {
                        messageId = R.string.dt_lv_live_portrait_warning_tips;
                    }
                    // A messageId of 0 means the device matches the live's orientation, so nothing
                    // is shown.
                    if (messageId > 0) {
                        orientationWarningShown = true;
                        disableOrientationListener();
                        dismissAlertDialog();
                        alertDialogBuilder = new DDAppCompatAlertDialog.Builder(AnchorActivity.this);
                        alertDialogBuilder.setMessage(messageId)
                                .setPositiveButton(R.string.dt_common_i_know, null)
                                .show();
                    }
                }
            };
        }
        // Enabling can throw on some devices; the failure is only logged and no warning will
        // appear.
        try {
            orientationListener.enable();
        } catch (Throwable th) {
            LiveLogger.log(AppStringUtils.concat("enableOrientationEventListener failed, error=", th.getMessage()));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (!living) {
            // Listeners are removed before cancel because cancel also fires onAnimationEnd, which
            // would otherwise start the live from a screen that is no longer visible.
            if (countdownAnimator != null) {
                countdownAnimator.removeAllListeners();
                countdownAnimator.cancel();
                countdownAnimator = null;
            }
            if (countdownView != null) {
                countdownView.setVisibility(View.GONE);
            }
        }

        disableOrientationListener();
        handler.removeMessages(1);
        // Asks the handler to show the floating small view after 250 ms; onStart or finish cancel
        // it if the screen returns or closes first.
        handler.sendEmptyMessageDelayed(1, 250);

        // Any active link-mic call is hung up whenever the screen stops.
        endLinkMic();
    }

    @Override
    public void finish() {
        super.finish();
        // A closing screen must not schedule the floating view.
        handler.removeMessages(1);
        if (closing) {
            final LiveSession session = LiveSession.getInstance();
            // The delayed session task runs only for an explicit close through
            // closeWithoutFloatWindow.
            MainHandler.getInstance().postDelayed(new LiveSession$1(session), 500);
        }
        // Failures here are swallowed so finish never throws.
        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Throwable e) {
        }
    }

    /**
     * Swallows and logs failures, since several paths call it while tearing down.
     */
    final void disableOrientationListener() {
        try {
            if (orientationListener != null) {
                orientationListener.disable();
            }
        } catch (Throwable e) {
            LiveLogger.log(AppStringUtils.concat("disableOrientationEventListener failed, error=", e.getMessage()));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Lets the overlay helper see its own permission result before this code handles the
        // settings request.
        OverlayPermissionHelper.onOverlayPermissionResult(this, requestCode);

        // 291 is the request code used when opening settings from the more menu; a returned
        // SettingObject recreates the live with the new settings.
        if (requestCode == 291) {
            SettingObject object = (SettingObject) data.getSerializableExtra("SettingObject");
            if (object != null) {
                presenter.createLive(cid, liveInfo.liveUuid, object);
            }
        }
    }

    final void switchToFloatWindow() {
        // When overlay permission is required, only the permission request is made here; otherwise
        // the screen closes straight away.
        if (FloatWindowUtil.needsOverlayPermission()) {
            OverlayPermissionHelper.checkOverlayPermission(this);
        } else {
            closeWithoutFloatWindow();
        }
    }

    /**
     * Marks closing so finish posts the session task and onDestroy keeps the session.
     */
    @NeedsPermission("android.permission.SYSTEM_ALERT_WINDOW")
    public final void closeWithoutFloatWindow() {
        handler.removeMessages(1);
        closing = true;
        finish();
    }

    /**
     * Checks, in order, that liveInfo exists, cid is non-empty and the title is non-empty; the
     * first failing check is logged and returns false.
     */
    final boolean isLiveInfoValid() {
        if(liveInfo == null){
            LiveLogger.log("initData failed, mLiveInfo is null");
            return false;
        }

        if (TextUtils.isEmpty(cid)) {
            LiveLogger.log("initData failed, mCid is empty");
            return false;
        }

        if (TextUtils.isEmpty(liveInfo.title)) {
            LiveLogger.log("initData failed, title is empty");
            return false;
        }

        return true;
    }

    /**
     * 初始化直播引擎,引擎负责负责推直播流
     */
    final void initLiveEngine() {

        // The engine needs a dynamically loaded native library, so all setup runs in the loader's
        // success callback, which may come after the activity is gone.
        DynamicSoChecker.checkDynamicSo(this, new DynamicSoChecker.EmptySoLoaderCallback() {
            @Override
            public void onSuccess(Object o) {
                if (!AppUtils.isActivityValid(AnchorActivity.this)) {
                    return;
                }

                // A new engine reference is fetched from the session on every load, with the
                // current hardware-encoding and link-mic flags.
                liveController = LiveSession.getInstance().createEngine(hwCodeEnabled, linkMicEnabled);

                if (LiveFeatureSwitch.isLiveFlagEnabled("anchor_camera_adjust_v2")) {
                    liveController.checkListener = new LivePushEngine.ZoomSupportListener() {
                        @Override
                        public void onZoomSupportChecked(boolean supportZoom) {
                            // Only a bar that is already on screen is shown or hidden here; a bar
                            // faded out stays hidden, but is dropped from fadeViews when zoom is
                            // unsupported.
                            if (seekBarLayout != null && seekBarLayout.isShown()) {
                                seekBarLayout.setVisibility(supportZoom ?
                                        View.VISIBLE : View.GONE);
                            }
                            zoomSupported = supportZoom;
                            if (!supportZoom && seekBarLayout != null) {
                                fadeViews.remove(seekBarLayout);
                            }
                        }
                    };
                }

                // Listeners attach only while pushStreamListener is null, so repeated loads from
                // onStart and the detail callback do not register duplicates.
                if (pushStreamListener == null) {
                    pushStreamListener = new PushStreamListener();
                    liveController.addStatusListener(pushStreamListener);
                    linkMicListener = new LinkCallHandler();
                    liveController.addLinkCallListener(linkMicListener);
                }

                if (liveController != null) {
                    // Preview restarts only when the engine's preview target is not already this
                    // container; a returning screen with the same container keeps its preview.
                    if (liveController.localPreviewView != liveContainer) {
                        liveController.localPreviewView = liveContainer;
                        liveController.startPreview();
                    }
                    LiveSession.getInstance().liveRunning = true;
                }

                // Waits 10 ms if the engine is already previewing and 500 ms otherwise, so the
                // camera check below runs after the camera is open.
                int delay = 500;
                if (liveController.previewing) {
                    delay = 10;
                }

                MainHandler.getInstance().postDelayed(CallbackProxyFactory.createProxy(new Runnable() {
                    @Override
                    public void run() {
                        // With cameraId 0, the engine is moved off the front camera when it opens
                        // on it.
                        if (cameraId == 0 && liveController.isFrontCameraInUse()) {
                            liveController.switchCamera();
                        }
                    }
                }, Runnable.class, AnchorActivity.this), delay);

                if (faceBeautyOpen && !liveController.isBeautyEnabled()) {
                    liveController.setBeautyEnabled(true);
                }

                updateBeautyButton();
            }
        });
    }

    final void updateBeautyButton() {
        // The beauty button shows only when face beauty is enabled and either liveInfo is missing,
        // its code level is not 3, or HD beauty is both allowed by the intent and supported. At
        // code level 3 with HD beauty off in the intent, it is hidden.
        boolean beautyVisible = LiveFeatureSwitch.isFaceBeautyEnabled() && (
                liveInfo == null ||
                        liveInfo.codeLevel != 3 ||
                        (hdBeautyEnabled && LiveFeatureSwitch.isHdBeautySupported()));
        beautyView.setVisibility(beautyVisible ? View.VISIBLE : View.GONE);
        if (liveController != null) {
            // The activated state also requires visibility, so a hidden button is never marked on.
            boolean beautyEnabled = beautyVisible && liveController.isBeautyEnabled();
            beautyView.setActivated(beautyEnabled);
        }
    }

    private void adjustZoom(int offset) {
        if (liveController != null) {
            LivePushEngine engine = liveController;
            try {
                // Any camera or parameter failure is caught and logged; the seek bar is still
                // re-synced below.
                Camera camera = engine.getCamera(false);
                if (camera != null) {
                    Camera.Parameters parameters = camera.getParameters();
                    if (parameters != null) {
                        int zoom = parameters.getZoom() + offset;
                        // Zoom is clamped to the range 0 to getMaxZoom().
                        // For example, zoom 0 with offset -1 stays 0, and max 30 with offset +1
                        // stays 30.
                        if (zoom < 0) {
                            zoom = 0;
                        } else if (zoom > parameters.getMaxZoom()) {
                            zoom = parameters.getMaxZoom();
                        }
                        parameters.setZoom(zoom);
                        camera.setParameters(parameters);
                        Map<String, String> args = new HashMap<>();
                        args.put("value", String.valueOf(zoom));
                        CallbackProxyFactory.getTracker().uploadClickPropsWithSpmD("zoom", args);
                    }
                }
            } catch (Throwable e) {
                LiveLogger.log("[live-camera] adjustZoom error: ", Log.getStackTraceString(e));
            }
            // The bar takes its position from the engine's own progress, not from the raw zoom
            // step.
            if (zoomSeekBar != null) {
                zoomSeekBar.setProgress(liveController.getZoomProgress());
            }
        }
    }

    private void setIconDrawable(int iconStringId, TextView textView) {
        // Renders the given icon-font glyph in white at 18dp and places it above the button's
        // text.
        int iconColor = ColorUtils.getColor(this, R.color.ui_common_level1_white_text_color);
        IconFontDrawable drawable = new IconFontDrawable(getString(iconStringId), iconColor);
        drawable.intrinsicWidth = ResourceUtils.getDimensionPixelSize(R.dimen.dp18);
        drawable.intrinsicHeight = ResourceUtils.getDimensionPixelSize(R.dimen.dp18);
        textView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
    }

    final void initChatFrame() {
        // The chat frame is inflated from its ViewStub, so this should run once per screen;
        // onCreate calls it either directly or from the detail callback.
        chatFrame = new ChatFrame(this, cid, liveInfo.liveUuid);
        chatFrame.setLiveLinkCids(liveInfo.shareToCids);
        chatFrame.onCreateView((ViewStub) findViewById(R.id.stub_chat));

        // A running live listens right away; otherwise the frame waits for the start system
        // message.
        if (living) {
            chatFrame.startListenMessage(true);
        } else {
            chatFrame.setWaitForStartSysMsg(true);
            chatFrame.startListenMessage(false);
        }

        updateBeautyButton();

        // When comments are degraded, both the toggle button and the chat container are hidden.
        if (LiveFeatureSwitch.isCommentDegraded()) {
            commentView.setVisibility(View.GONE);
            if (chatFrame != null && chatFrame.getContainer() != null) {
                chatFrame.getContainer().setVisibility(View.GONE);
            }
        } else {
            commentView.setVisibility(View.VISIBLE);
            if (chatFrame != null && chatFrame.getContainer() != null) {
                chatFrame.getContainer().setVisibility(View.VISIBLE);
            }
        }
        presenter.stopLive();
    }

    private void startCountdown() {
        // repeatCount 2 plays the shrink three times, showing 3, 2 and then 1; with the 800 ms
        // start delay, the whole countdown takes 3.8 seconds.
        countdownValue = 3;
        countdownView.setVisibility(View.VISIBLE);
        countdownView.setText(String.valueOf(countdownValue));
        PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 0f);
        PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 0f);
        countdownAnimator = ObjectAnimator.ofPropertyValuesHolder(countdownView, scaleXHolder, scaleYHolder);
        countdownAnimator.setRepeatCount(2);
        countdownAnimator.setStartDelay(800);
        countdownAnimator.setDuration(1000);
        countdownAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                countdownView.setVisibility(View.GONE);
                if (presenter != null) {
                    presenter.onLiveStatusChanged(saveReplay, remindType, anchorName, linkMicEnabled);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                countdownValue--;
                countdownView.setText(String.valueOf(countdownValue));
            }
        });
        countdownAnimator.start();
    }

    private void updateLiveStatus(@StringRes int msgResId, @DrawableRes int bgResId, boolean showStatusView) {
        statusText.setText(msgResId);
        statusText.setBackgroundResource(bgResId);
        // INVISIBLE rather than GONE keeps the layout from shifting when the status dot hides.
        statusView.setVisibility(showStatusView ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        handler.removeMessages(1);

        // A screen closed into the floating view keeps the shared session; every other destroy
        // releases it.
        if (!closing) {
            LiveSession.getInstance().releaseSession();
        }

        if (chatFrame != null) {
            chatFrame.destroy();
        }

        if (presenter != null) {
            presenter.releaseResources();
        }

        if (callListDialog != null) {
            callListDialog.dismiss();
        }

        // Both engine listeners are unregistered so the engine stops calling back into a destroyed
        // activity.
        removeEngineListeners();

        if (liveController != null && linkMicListener != null) {
            liveController.removeLinkCallListener(linkMicListener);
            linkMicListener = null;
        }

    }

    private void removeEngineListeners() {
        if (liveController != null && pushStreamListener != null) {
            liveController.removeStatusListener(pushStreamListener);
            pushStreamListener = null;
        }
    }

    /**
     * Turns pinch gestures into single zoom steps: a growing span zooms in by one, anything else
     * zooms out by one. For example, spans of 300, 320 and 310 give +1 and then -1.
     */
    final class ScaleGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            if (!zoomSupported) {
                return false;
            }
            // An unchanged span counts as zooming out.
            if (detector.getCurrentSpan() > lastSpan) {
                adjustZoom(1);
            } else {
                adjustZoom(-1);
            }
            lastSpan = detector.getCurrentSpan();
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Resetting the span at the start keeps a new pinch from comparing against the end of
            // an earlier one.
            lastSpan = detector.getCurrentSpan();
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            lastSpan = detector.getCurrentSpan();
        }
    }

    @Override
    public void onBackPressed() {
        // Back acts only while living; otherwise the press is consumed without finishing, since
        // super is never called.
        if (living) {
            // Once the anchor has acknowledged the warning, the stored flag sends later presses
            // straight to the floating window.
            if (LiveStatusChecker.isEnabled("show_live_float_view")) {
                switchToFloatWindow();
            } else {
                LiveLogger.log("showToSmallWarningDialog");
                dismissAlertDialog();
                alertDialogBuilder = new DDAppCompatAlertDialog.Builder(this);
                alertDialogBuilder.setMessage(R.string.dt_live_switch_small_view_warning)
                        .setPositiveButton(R.string.dt_common_i_know, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                LiveStatusChecker.setFlag("show_live_float_view", true);
                                switchToFloatWindow();
                            }
                        })
                        .show()
                        .setCanceledOnTouchOutside(false);
            }
            CallbackProxyFactory.getTracker().uploadClickPropsWithSpmD("Back");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        switch (keyCode){
            case KeyEvent.KEYCODE_VOLUME_UP:
                // Volume keys adjust audio stream 0 by one step with the volume UI shown, then
                // return true to consume the key. If AudioManager is unavailable, the key falls
                // through to the default handling.
                if (audioManager != null) {
                    audioManager.adjustStreamVolume(0, 1, 1);
                    return flag;
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (audioManager != null) {
                    audioManager.adjustStreamVolume(0, -1, 1);
                    return flag;
                }
                break;
            default:
                break;
        }
        flag = super.onKeyDown(keyCode, event);
        return flag;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            onBackPressed();
        } else if (id == R.id.tv_stop) {
            // The confirmation dialog appears only while living, but the Stop click is tracked
            // either way.
            if (living) {
                //track
                TrackUtil.trackEvent("live_stream_stop_click");
                dismissAlertDialog();
                alertDialogBuilder = new DDAppCompatAlertDialog.Builder(this);
                alertDialogBuilder.setMessage(R.string.dt_lv_stop_live_confirm)
                        .setPositiveButton(R.string.sure,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        // A live whose status is already 3 skips the presenter
                                        // call and the settings cleanup; only the confirmation is
                                        // tracked.
                                        if (liveInfo.status != 3) {
                                            if (presenter != null) {
                                                presenter.joinLive(anchorName);
                                            }
                                            if (liveInfo != null) {
                                                LiveSession.getInstance().deleteSetting(liveInfo.liveUuid);
                                            }
                                        }
                                        CallbackProxyFactory.getTracker().uploadClickPropsWithSpmD("StopConfirm");
                                    }
                                }).setNegativeButton(R.string.cancel, null)
                        .show()
                        .setCanceledOnTouchOutside(false);
            }
            CallbackProxyFactory.getTracker().uploadClickPropsWithSpmD("Stop");
        } else if (id == R.id.tv_comment) {    //显示或隐藏评论
            if(living){
                if (chatFrame != null) {
                    // switchVisibility returns true when the chat became hidden, which selects the
                    // "barrage on" icon.
                    boolean hideChat = chatFrame.switchVisibility();
                    commentView.setText(hideChat ?
                            R.string.icon_barrage_on : R.string.icon_barrage_off);
                }
            }
            CallbackProxyFactory.getTracker().uploadClickPropsWithSpmD("Comment");
        } else if (id == R.id.tv_camera) {
            if (liveController != null) {
                liveController.switchCamera();
                LivePushEngine engine = liveController;
                // Records 1 when the engine reports a front camera available and 0 otherwise,
                // including when the inner engine is null.
                cameraId = engine.engine != null && engine.engine.isFrontCameraAvaliable() ? 1 : 0;
            }
        } else if (id == R.id.tv_link) {
            if (living) {
                CallbackProxyFactory.getNavigator(this).to("https://live.example/live_link_list.html",
                        new LiveRouterShareCallback(cid, liveInfo.liveUuid, this, new IntentRewriter() {
                    @Override
                    public Intent onIntentRewrite(Intent intent) {
                        // On API 27 and later, a landscape live tells the link-list page to
                        // restore landscape when it finishes.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 && liveInfo != null && liveInfo.isLandscape()) {
                            intent.putExtra("intent_extra_orientation_when_finish", ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        }
                        return intent;
                    }
                }));
            }
            CallbackProxyFactory.getTracker().uploadClickPropsWithSpmD("CrossGroupLive");
        } else if (id == R.id.tv_beauty) {
            if (liveController != null) {
                // Toggles from the engine's current state and marks the button to match.
                boolean beauty = !liveController.isBeautyEnabled();
                beautyView.setActivated(beauty);
                liveController.setBeautyEnabled(beauty);
            }
        } else if (id == R.id.tv_clarity) {
            showCodeLevelDialog();
        } else if (id == R.id.layout_linkmic_call) {
            // Any open call list is closed first, so only one dialog ever tracks linkMicUids.
            if (callListDialog != null) {
                callListDialog.dismiss();
            }
            callListDialog = new LinkMicCallListDialog(this, 0);
            callListDialog.listener = this;
            callListDialog.updateList(linkMicUids);
            callListDialog.show();
            CallbackProxyFactory.getTracker().uploadClickPropsWithSpmD("GoLiveList");
        } else if (id == R.id.tv_linkmic_close) {
            dismissAlertDialog();
            alertDialogBuilder = new DDAppCompatAlertDialog.Builder(this);
            alertDialogBuilder.setMessage(R.string.dt_live_sure_to_end_linkmic)
                    .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            endLinkMic();
                        }
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .show();
        } else if (id == R.id.add_progress) {
            // Steps zoom by 10 and caps it at 100, so 95 becomes 100; the bar and the engine are
            // set together.
            int progress = zoomSeekBar.getProgress() + 10;
            if (progress >= 100) {
                progress = 100;
            }
            zoomSeekBar.setProgress(progress);
            if (liveController != null) {
                liveController.setZoomProgress(progress);
            }
        } else if (id == R.id.dec_progress) {
            // Steps zoom down by 10 and floors it at 0, so 5 becomes 0.
            int progress = zoomSeekBar.getProgress() - 10;
            if (progress < 0) {
                progress = 0;
            }
            zoomSeekBar.setProgress(progress);
            if (liveController != null) {
                liveController.setZoomProgress(progress);
            }
        } else if (id == R.id.tv_more) {
            if (moreMenuView != null) {
                moreMenuView.setVisibility(View.VISIBLE);
            } else {
                // Built on the first tap only; it binds share, HD and settings, and clarityView is
                // pointed at the menu's HD item so code-level text lands there.
                moreMenuView = ((ViewStub) findViewById(R.id.action_more_menu_stub)).inflate();

                shareView = (TextView) moreMenuView.findViewById(R.id.tv_share);
                shareView.setVisibility(View.VISIBLE);
                setIconDrawable(R.string.icon_share, shareView);
                shareView.setOnClickListener(this);

                TextView codeLevelView = (TextView) moreMenuView.findViewById(R.id.tv_hd);
                setIconDrawable(R.string.icon_hd, codeLevelView);
                codeLevelView.setOnClickListener(this);
                clarityView = codeLevelView;

                TextView settingView = (TextView) moreMenuView.findViewById(R.id.tv_setting);
                setIconDrawable(R.string.icon_setting, settingView);
                settingView.setOnClickListener(this);
            }
        } else if (id == R.id.tv_share) {
            shareLive();
            hideMoreMenu();
        } else if (id == R.id.tv_hd) {
            showCodeLevelDialog();
            hideMoreMenu();
        } else if (id == R.id.live_container) {
            if(seekBarLayout != null){
                // The zoom bar's alpha decides the direction for every fade view: fully
                // transparent fades all in, anything else fades all out.
                if(seekBarLayout.getAlpha() == 0){
                    for(final View fadeView : fadeViews){
                        if(fadeView != null){
                            fadeView.animate().alpha(1).setDuration(300)
                                    .setListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationStart(Animator animation) {
                                            // Made visible as the fade-in starts, so the alpha
                                            // change can be seen.
                                            fadeView.setVisibility(View.VISIBLE);
                                        }
                                    }).start();
                        }
                    }
                } else {
                    for(final View fadeView : fadeViews){
                        if(fadeView != null){
                            fadeView.animate().alpha(0).setDuration(300)
                                    .setListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            // Set to GONE only once fully transparent, so the
                                            // faded views stop taking touches.
                                            fadeView.setVisibility(View.GONE);
                                        }
                                    }).start();
                        }
                    }
                }
            }
            hideMoreMenu();
        } else if (id == R.id.tv_setting) {
            // Wraps the presenter's share setting in a new SettingObject; the result returns
            // through onActivityResult with code 291.
            SettingObject settings = new SettingObject(presenter.getShareSetting());
            LiveRouter.showLiveSetting(this, cid, settings, 291);
            hideMoreMenu();
            CallbackProxyFactory.getTracker().uploadClickPropsWithSpmD("more_setting");
        }
    }

    private void hideMoreMenu() {
        if (moreMenuView != null) {
            moreMenuView.setVisibility(View.GONE);
        }
    }

    private void shareLive() {
        if (liveInfo == null) {
            LiveLogger.log("[share] mLiveInfo = null");
            AppUtils.showToast(R.string.unknown_error);
        } else {
            String cid = presenter.getCid();
            // The presenter may not have a conversation id yet. The share waits with a loading
            // dialog and is resumed through setLinkMicEnabled.
            if (TextUtils.isEmpty(cid)) {
                showLoading();
                shareRetryPending = true;
            } else {
                SettingObject.ShareSetting setting = presenter.getShareSetting();
                // Whether viewers may copy the link follows the share setting's allowAudienceShare
                // flag.
                boolean canCopy = setting.allowAudienceShare;
                LiveSessionLoader.shareLiveLink(this, cid, liveInfo.title,
                        presenter.getLiveUuid(), canCopy);
            }
        }
    }

    @Override
    public final void setLinkMicEnabled(boolean enabled) {
        // With a share pending, true runs the share now. The first false spends one retry through
        // presenter.onAnchorReady, and a second false gives up with an error toast, clearing both
        // flags.
        if (shareRetryPending) {
            if (enabled) {
                shareRetryPending = false;
                shareLive();
                hideLoading();
            } else if (shareRetryFailed) {
                shareRetryPending = false;
                shareRetryFailed = false;
                LiveLogger.log("[retry] failed");
                hideLoading();
                AppUtils.showToast(R.string.unknown_error);
            } else {
                shareRetryFailed = true;
                if (presenter != null) {
                    presenter.onAnchorReady();
                }
            }
        } else if (!enabled) {
            // Without a pending share, false only hides the share item, and true changes nothing.
            LiveLogger.log("[refreshBtn] gone");
            if (shareView != null) {
                shareView.setVisibility(View.GONE);
            }
        }
    }

    private void endLinkMic() {
        try {
            // Hangs up only when the engine reports an active link and the session knows the peer;
            // errors are logged, not thrown.
            if (liveController != null && liveController.isLinkMicOn) {
                String peerUserId = LiveSession.getInstance().peerUserId;
                if (!TextUtils.isEmpty(peerUserId)) {
                    liveController.hangUpLinkLive(peerUserId, null);
                }
            }
        } catch (Exception e) {
            LiveLogger.log(AppStringUtils.concat("endLinkMic failed, error=", e.getMessage()));
        }
    }

    private void updateLinkMicCount() {
        int count = linkMicUids.size();
        // Zero waiting users shows the plain hands-up label and hides the red dot; three shows the
        // counted label with "3".
        if (count <= 0) {
            linkMicCallText.setText(R.string.dt_live_linkmic_hands_up);
        } else {
            linkMicCallText.setText(getString(R.string.dt_lv_hands_up_counts, String.valueOf(count)));
        }
        redDotView.setVisibility(linkMicUids.size() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public final Activity getActivity() {
        return this;
    }

    @Override
    public final ChatFrame getChatFrame() {
        return chatFrame;
    }

    @Override
    public final LivePushEngine getLiveRoomHost() {
        return liveController;
    }

    @Override
    public final void showTitle(String message) {
        dismissAlertDialog();
        alertDialogBuilder = new DDAppCompatAlertDialog.Builder(this);
        // An empty server message falls back to the generic retry text. Confirming reruns the
        // countdown, which restarts the live, while cancelling closes the screen.
        alertDialogBuilder.setMessage(TextUtils.isEmpty(message) ?
                getString(R.string.dt_lv_start_retry_message) : message)
                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startCountdown();
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }).show().setCanceledOnTouchOutside(false);
    }

    @Override
    public final void onStartLiveResult(StartLiveRspObject rsp) {
        LiveLogger.log("onLiveStart");
        // A null response is ignored; otherwise the returned uuid and push URL are saved into
        // liveInfo before the presenter starts pushing.
        if (rsp != null) {
            living = true;
            liveInfo.liveUuid = rsp.liveUuid;
            liveInfo.inputStreamUrl = rsp.liveUrl;
            presenter.startLive();
            LiveSession.getInstance().liveRunning = true;

            LiveStatTracker.reportLiveEvent("Live_GroupCreate");
        }
    }

    @Override
    public final void onStopLiveResult(StopLiveRspObject rsp) {
        LiveLogger.log("onLiveStop");
        // Marks the session idle and drops the stream listener before moving on to statistics.
        LiveSession.getInstance().liveRunning = false;
        removeEngineListeners();
        // showStatistics opens the data page and finishes this screen; a null response passes null
        // statistics.
        showStatistics(rsp == null ? null : rsp.statistics, null, true);
        LiveSession.getInstance().linkMicState = 0;

        LiveStatTracker.reportLiveEvent("Live_GroupEnded");
    }

    @Override
    public final void dismissLoading() {
        hideLoading();
        LiveLogger.log("onPushStreamStart");
        // Shows the living label with its background and the status dot.
        updateLiveStatus(R.string.dt_lv_live_status_living, R.color.taolive_living_color, true);
    }

    @Override
    public final void showMessageRes(@StringRes final int message, final boolean isVideoSaveSuccess) {
        // The fixed end toast comes first, and the status switches to ended with the dot hidden.
        AppUtils.showToast(R.string.dt_lv_live_end);
        updateLiveStatus(R.string.dt_lv_live_ended, R.color.taolive_live_over_color, false);
        alertDialogBuilder = new DDAppCompatAlertDialog.Builder(this);
        alertDialogBuilder.setMessage(message)
                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (false) {
                            showStatistics(null, null, false);
                        } else {
                            // Confirming the dialog closes the screen.
                            finish();
                        }
                    }
                })
                .show()
                .setCanceledOnTouchOutside(false);
    }

    @Override
    public final void showStatistics(final LiveStatisticsObject statisticsObject, final String reason, boolean needToastEnd) {
        if (needToastEnd) {
            AppUtils.showToast(R.string.dt_lv_live_end);
        }

        // The current user is passed as the anchor, and the rewriter attaches the end reason and
        // statistics to the data page's intent.
        long anchorId = UserAccountManager.getInstance().getUserId();
        LiveRouter.openData(this, cid, liveInfo.liveUuid,
                anchorId, new IntentRewriter() {
                    @Override
                    public Intent onIntentRewrite(Intent intent) {
                        intent.putExtra("liveEndReason", reason);
                        intent.putExtra("intent_extra_live_statistics", statisticsObject);
                        return intent;
                    }
                });
        // The screen always finishes after handing off to the statistics page.
        finish();
    }

    @Override
    public final void showViewerCount(int counts) {
        if (watchCountView != null) {
            watchCountView.setText(String.valueOf(counts));
        }
    }

    @Override
    public final void showDuration(long counts) {
        if (praiseView != null) {
            // Plays the praise animation after 300 ms on every call.
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.live_anim_praise);
            animation.setStartOffset(300);
            praiseView.startAnimation(animation);
        }

        if (praiseCountView != null) {
            String countString = praiseCountView.getText().toString();
            // Compares against the number currently shown, treating unparsable text as 0. With 10
            // shown and counts 15, the view shows 15 and floats "+5"; a count of 10 or less shows
            // no "+" badge.
            long oldCount = NumberUtils.parseLong(countString, 0L);
            long newCount = counts - oldCount;
            praiseCountView.setText(String.valueOf(counts));
            if (newCount > 0 && praiseCountAnimView != null) {
                praiseCountAnimView.setText(AppStringUtils.concat("+", String.valueOf(newCount)));
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.live_anim_praise_count);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        praiseCountAnimView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        praiseCountAnimView.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                praiseCountAnimView.startAnimation(animation);
            }
        }
    }

    @Override
    public final void showMemberList(List<Long> members, boolean isPullFromStart) {
        // A pull from the start replaces the list; later pages only append.
        if (isPullFromStart) {
            linkMicUids.clear();
        }
        if (members != null) {
            for (Long uid : members) {
                // Null ids and ids already in the list are skipped, so repeated pages never create
                // duplicates.
                if (uid != null && !linkMicUids.contains(uid)) {
                    linkMicUids.add(uid);
                }
            }
        }

        updateLinkMicCount();

        // An open call-list dialog is refreshed from the same list.
        if (callListDialog != null) {
            callListDialog.updateList(linkMicUids);
        }
    }

    @Override
    public final void showLoading() {
        // Loading dialogs are shown and hidden only while the activity is valid.
        if (AppUtils.isActivityValid(this)) {
            showLoadingDialog();
        }
    }

    @Override
    public final void hideLoading() {
        if (AppUtils.isActivityValid(this)) {
            dismissLoadingDialog();
        }
    }

    @Override
    public final void showError(String error, String message) {
        AppUtils.showError(error, message);
    }

    @Override
    public final boolean isActivityAlive() {
        return AppUtils.isActivityValid(this);
    }

    @Override
    public final void onMessage(Message msg) {
        if (msg == null) {
            return;
        }
        switch (msg.what) {
            case 0:
                // Message 0 carrying a Long user id starts a link call with that user. It records
                // the peer and sets session state 1, then sends cid and uuid as a JSON
                // description, always marked not landscape.
                if (msg.obj instanceof Long) {
                    String peerUserId = String.valueOf(msg.obj);
                    LiveSession.getInstance().peerUserId = peerUserId;
                    LiveSession.getInstance().linkMicState = 1;

                    LinkMicExtensionObject object = new LinkMicExtensionObject();
                    object.isLandscape = false;
                    object.cid = cid;
                    object.liveUuid = liveInfo.liveUuid;
                    String description = JsonUtils.toJson(AppContextHolder.getInstance().jsonHolder.getGson(), object);
                    if (liveController != null) {
                        LivePushEngine engine = liveController;
                        engine.userId = peerUserId;
                        // The call goes out only when the inner engine exists; the peer id is
                        // recorded on the wrapper either way.
                        if (engine.engine != null) {
                            engine.engine.startLinkLiveWithPeer(peerUserId, description);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    final void dismissAlertDialog() {
        // Only dismisses while the activity is valid.
        if (alertDialogBuilder != null && AppUtils.isActivityValid(this)) {
            alertDialogBuilder.dismiss();
        }
    }

    private void updateCodeLevelText() {
        if (clarityView != null && liveInfo != null) {
            // Code level 3 maps to the high label and any other level to standard.
            int textId = liveInfo.codeLevel == 3 ?
                    R.string.dt_lv_live_level_high : R.string.dt_lv_live_level_standard;
            clarityView.setText(textId);
        }
    }

    private void showCodeLevelDialog() {
        final String[] items = new String[]{
                getString(R.string.dt_lv_live_code_level_standard),
                getString(R.string.dt_lv_live_code_level_high)};
        dismissAlertDialog();
        alertDialogBuilder = new DDAppCompatAlertDialog.Builder(this);
        alertDialogBuilder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (liveInfo != null) {
                    // The first item sets code level 1 and the second sets level 3; level 3 turns
                    // on high bitrate in the engine and any other level turns it off.
                    if (which == 0) {
                        liveInfo.codeLevel = 1;
                    } else {
                        liveInfo.codeLevel = 3;
                    }
                    updateCodeLevelText();

                    if (liveController != null) {
                        if (liveInfo != null && liveInfo.codeLevel == 3) {
                            liveController.setHighBitrate(true);
                        } else {
                            liveController.setHighBitrate(false);
                        }
                    }

                    hideMoreMenu();
                }
            }
        }).show();
    }

    /**
     * Updates the link-mic UI and the session's link-mic state from engine callbacks. Accepted
     * sets state 2; rejected and ended reset it to 0 and clear the peer.
     */
    final class LinkCallHandler implements LivePushEngine.LinkCallListener {

        @Override
        public void onRemoteAccepted(String peerId) {
            if (liveController != null) {
                LiveSession.getInstance().peerUserId = peerId;
                linkMicLayout.setVisibility(View.VISIBLE);
                linkMicCallLayout.setVisibility(View.GONE);
                // The render target is cleared before the remote container is attached.
                liveController.setRemoteRenderView(null);
                liveController.setRemoteRenderView(remoteLiveContainer);
                // The remote surface is placed above the local preview's surface so the peer's
                // video stays visible.
                SurfaceView surfaceView = (SurfaceView) remoteLiveContainer.getChildAt(0);
                if (surfaceView != null) {
                    surfaceView.setZOrderMediaOverlay(true);
                }
                // Unparsable peer ids become 0, so nothing in the list matches and nothing is
                // removed.
                linkMicUids.remove(Long.valueOf(NumberUtils.parseLong(peerId, 0L)));
                LiveSession.getInstance().linkMicState = 2;
                updateLinkMicCount();
            }
        }

        @Override
        public void onRemoteRejected(String peerId) {
            if (liveController != null) {
                long uid = NumberUtils.parseLong(peerId, 0L);
                liveController.setRemoteRenderView(null);
                linkMicLayout.setVisibility(View.GONE);
                linkMicCallLayout.setVisibility(View.VISIBLE);
                linkMicUids.remove(Long.valueOf(uid));
                LiveSession.getInstance().peerUserId = null;
                LiveSession.getInstance().linkMicState = 0;
                updateLinkMicCount();
                // Shows the rejection message for that user.
                DingTalkUtils.showLinkMicRefuseToast(AnchorActivity.this, uid, R.string.dt_lv_linkmic_refuse);
            }
        }

        @Override
        public void onRemoteEnded(String peerId, boolean bySelf) {
            if (liveController != null) {
                long uid = NumberUtils.parseLong(peerId, 0L);
                liveController.setRemoteRenderView(null);
                linkMicLayout.setVisibility(View.GONE);
                linkMicCallLayout.setVisibility(View.VISIBLE);
                LiveSession.getInstance().peerUserId = null;
                LiveSession.getInstance().linkMicState = 0;
                linkMicUids.remove(Long.valueOf(uid));
                updateLinkMicCount();
                // The end toast appears only when the other side ended the link.
                if (!bySelf) {
                    DingTalkUtils.showLinkMicRefuseToast(AnchorActivity.this, uid, R.string.dt_lv_linkmic_end);
                }
            }
        }

        @Override
        public void onLocalCalled() {
        }
    }

    /**
     * Receives push-stream events; those that touch dialogs or status go through runOnUiThread and
     * check activity validity first.
     */
    final class PushStreamListener implements LivePushEngine.LiveStatusListener {

        @Override
        public void onStreamError() {
            LiveLogger.log("onPushStreamError");
            final LiveInfoObject liveInfo = AnchorActivity.this.liveInfo;
            HashMap<String, String> data = new HashMap<>();
            if(liveInfo != null){
                data.put("uuid", liveInfo.liveUuid);
                data.put("inputStreamUrl", liveInfo.inputStreamUrl);
            }
            // Reports the failure with the live's uuid and push URL when liveInfo exists, and with
            // empty data otherwise.
            LiveErrorReporter.reportError(6003, "Live Stream Failed", data);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!AppUtils.isActivityValid(AnchorActivity.this)) {
                        return;
                    }
                    dismissLoadingDialog();
                    updateLiveStatus(R.string.dt_lv_live_pause, R.color.taolive_live_over_color, false);
                    dismissAlertDialog();
                    alertDialogBuilder = new DDAppCompatAlertDialog.Builder(AnchorActivity.this);
                    alertDialogBuilder.setMessage(R.string.dt_lv_live_interrupted_error_network)
                            .setPositiveButton(R.string.dt_common_retry, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    showLoadingDialog(R.string.dt_lv_live_retrying);
                                    // Retry asks the engine to reconnect unless the live's status
                                    // is 3; in either case the retrying dialog is shown.
                                    if (AnchorActivity.this.liveInfo.status != 3 &&
                                            liveController != null) {
                                        LivePushEngine engine = liveController;
                                        if (engine.engine != null) {
                                            engine.engine.reconnectServerAsync();
                                        }
                                    }
                                }
                            }).setNegativeButton(R.string.cancel, null)
                            .show()
                            .setCanceledOnTouchOutside(false);
                }
            });
        }

        @Override
        public void onStreamConnected() {
            LiveLogger.log("onPushStreamStarted");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!AppUtils.isActivityValid(AnchorActivity.this)) {
                        return;
                    }
                    dismissLoadingDialog();
                    updateLiveStatus(R.string.dt_lv_live_status_living, R.color.taolive_living_color, true);
                    LiveSession.getInstance().liveRunning = true;
                    // After the stream connects, the shared conversation ids are looked up so the
                    // live can sync to them; with an empty list, nothing is fetched.
                    if (!ListUtils.isEmpty(shareToCids) && liveInfo != null) {
                        conversationSync = new ConversationSync(AnchorActivity.this,
                                cid, liveInfo.liveUuid, shareToCids);
                        ConversationSync sync = conversationSync;
                        if (!ListUtils.isEmpty(sync.cids)) {
                            ConversationSync$1 callback = new ConversationSync$1(sync);
                            IMEngine.getIMService(ConversationService.class).getConversations(callback, sync.cids);
                        }
                    }
                }
            });
        }

        @Override
        public void onStreamRetry() {
            LiveLogger.log("onPushStreamRetry");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!AppUtils.isActivityValid(AnchorActivity.this)) {
                        return;
                    }
                    // Shows the reconnecting label and hides the dot while the engine retries.
                    updateLiveStatus(R.string.dt_lv_live_reconnection, R.color.taolive_live_over_color, false);
                }
            });
        }

        @Override
        public void onTickPaused() {
            if (statusView != null) {
                statusView.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onTickUpdated(String datetimeStr) {
            // Each tick shows the status dot and the engine-formatted elapsed time.
            if (statusView != null) {
                statusView.setVisibility(View.VISIBLE);
            }
            if (durationView != null) {
                durationView.setText(datetimeStr);
            }
        }

        @Override
        public void onFpsTooSlow() {
            LiveLogger.log("onPushStreamFpsTooSlow");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!AppUtils.isActivityValid(AnchorActivity.this) || liveInfo == null) {
                        return;
                    }
                    // Warns only at code level 3, once per session, since the flag lives on the
                    // shared session.
                    if(liveInfo.codeLevel == 3 && !LiveSession.getInstance().fpsWarningShown){
                        LiveSession.getInstance().fpsWarningShown = true;
                        dismissAlertDialog();
                        alertDialogBuilder = new DDAppCompatAlertDialog.Builder(AnchorActivity.this);
                        alertDialogBuilder.setMessage(R.string.dt_lv_anchor_fps_slow_warning)
                                .setPositiveButton(R.string.dt_common_i_know, null)
                                .show();
                    }
                }
            });
        }

        /** {@inheritDoc}. */
        @Override
        public void onNetworkStatusChanged(final TBConstants.TBLiveStreamNetworkStauts status) {
            // Updates icon, label and color for the three known network states; any other state
            // leaves the display as it was.
            if (netStateIcon != null && netStateText != null
                    && getResources() != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!AppUtils.isActivityValid(AnchorActivity.this)) {
                            return;
                        }
                        switch (status) {
                            case TBLiveStreamNetworkExcellent:
                                netStateIcon.setImageResource(R.drawable.network_excellent);
                                netStateText.setText(R.string.dt_lv_network_good);
                                netStateText.setTextColor(getResources().getColor(
                                        R.color.network_excellent));
                                break;
                            case TBLiveStreamNetworkNormal:
                                netStateIcon.setImageResource(R.drawable.network_normal);
                                netStateText.setText(R.string.dt_lv_network_general);
                                netStateText.setTextColor(getResources().getColor(
                                        R.color.network_normal));
                                break;
                            case TBLiveStreamNetworkWorse:
                                netStateIcon.setImageResource(R.drawable.network_worse);
                                netStateText.setText(R.string.dt_lv_network_poor);
                                netStateText.setTextColor(getResources().getColor(
                                        R.color.network_worse));
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
        }
    }

    // shows the floating small view once the activity has gone to the back
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message msg) {
            // Message 1 shows the floating small view only when overlay permission isn't needed or
            // is granted, and only while the app is in the foreground.
            if(msg.what == 1){
                if (!FloatWindowUtil.needsOverlayPermission() ||
                        PermissionUtils.hasPermissions(AnchorActivity.this, new String[]{"android.permission.SYSTEM_ALERT_WINDOW"})) {
                    LifecycleMonitor lifecycleMonitor = (LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE");
                    if(!lifecycleMonitor.isBackground()){
                        LiveSession.getInstance().showFloatView();
                    } else {
                        LiveLogger.log("in background, not show anchor small view");
                    }
                } else {
                    LiveLogger.log("has not system alert window permission, not show anchor small view");
                }
            }
        }
    };

    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only feeds the pinch detector; returning false leaves taps for the views' click
            // listeners.
            scaleDetector.onTouchEvent(event);
            return false;
        }
    };
}
