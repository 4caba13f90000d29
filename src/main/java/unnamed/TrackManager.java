/*
 * Runs the app-wide multitask tracking feature as a singleton. init registers it for activity
 * lifecycle, app foreground and background, shake and float window click callbacks, and start
 * loads five stack managers, one per business type. As ordinary activities pause, pages that
 * provide a bundle or a conversation become models pushed into the recent-use or conversation
 * stack, and each accepted push becomes the last tracked page. On each resume the entrance is
 * re-evaluated: by the configured entrance type a shake listener and/or a draggable float window
 * are registered, and a shake or click opens TrackActivity, or, for a shake on a tracking page,
 * broadcasts a back action. init must precede start, and stop resets the stacks and removes every
 * entrance.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.alibaba.android.dingtalkbase.floatwindow.FloatWindowUtil;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.track.TrackInterface;
import com.alibaba.android.track.activity.TrackActivity;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.lifecycle.APPStateListener;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;
import com.alibaba.wukong.im.Conversation;

import java.lang.ref.WeakReference;

public class TrackManager implements Application.ActivityLifecycleCallbacks,
                                        View.OnClickListener,
                                        APPStateListener,
                                        ShakeDetector.ShakeListener
{
    /**
     * Lazily created with double-checked locking; volatile makes the fully constructed instance
     * visible to threads that skip the lock.
     */
    private volatile static TrackManager sInstance;
    public static TrackManager getInstance(){
        if (sInstance == null){
            synchronized (TrackManager.class){
                if(sInstance == null) {
                    sInstance = new TrackManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * True between a successful start and stop; getters return null and the callbacks return early
     * or skip their work while it is false.
     */
    public boolean mStarted = false;
    /**
     * Application context stored by init; start refuses to run while it is null, and init resets
     * it to null on failure so a later init can retry.
     */
    private Context mAppContext;

    private PowerManager mPowerManager;
    private Vibrator mVibrator = null;

    /**
     * Main-looper handler created in init and passed to the shake detector, the float window and
     * the pending click task.
     */
    public Handler mHandler;

    /**
     * Replaced by a fresh instance in start when marked cleared; getModelByType returns it for
     * type 2.
     */
    private TrackUseStackManager mRecentModel = new TrackUseStackManager(); // 最近使用
    private TrackConversationStackManager mConversationModel = new TrackConversationStackManager(); // 聊天的对话
    /**
     * These bounds match the bizType ranges TrackRecyclerAdapter maps to view type 3; the link and
     * file managers below match its types 5 and 4.
     */
    public TrackExploreStackManager mPicVideoModel = new TrackExploreStackManager(31001, 33001); // 图片和视频
    public TrackExploreStackManager mLinkModel = new TrackExploreStackManager(33001, 34001); // 网页
    public TrackExploreStackManager mFileModel = new TrackExploreStackManager(34001, 40000); // 文件

    /**
     * Held weakly so the model can be collected; dropped when a non-tracking activity resumes or
     * is destroyed, and by stop.
     */
    private WeakReference<TrackModel> mLastTrackPage = null; // 最近一次被添加的对象
    /**
     * Activity most recently resumed; onActivityPaused clears the reference, so between a pause
     * and the next resume it yields null.
     */
    private WeakReference<Activity> mCurrentActivity = null;
    /**
     * Click task that the next pause cancels and reports while started.
     */
    public volatile TrackClickChecker mPendingTask;

    /**
     * Refreshed or reset around lifecycle and entrance changes; onShake ignores a shake while it
     * flags or reports a change.
     */
    private SensorListenerCounter mConflictDetector = new SensorListenerCounter();

    private TrackManager(){
    }

    /**
     * Only a call made while no context is stored does any work, under the instance lock; an
     * exception is logged and undoes the context so start stays blocked.
     */
    public final TrackManager init(@NonNull Context context){
        synchronized (this){
            if (mAppContext == null){
                try{
                    TrackLogger.logMessage("TrackManager", "init");
                    mAppContext = context.getApplicationContext();
                    // Lifecycle callbacks are registered only when the application context is an
                    // Application.
                    if(context.getApplicationContext() instanceof Application) {
                        ((Application)context.getApplicationContext()).registerActivityLifecycleCallbacks(this);
                    }
                    mHandler = new Handler(Looper.getMainLooper());
                    // This manager becomes the shake detector's listener, so detected shakes
                    // arrive at onShake.
                    ShakeDetector.getInstance().listener = this;

                    // The float view's click handler forwards through this weak reference to
                    // onClick.
                    FloatWindowHandler.getInstance().clickListenerRef = new WeakReference<View.OnClickListener>(this);

                    mConflictDetector.context = mAppContext;
                    // Supplies onEnterForeground and onEnterBackground.
                    LifecycleMonitor lifecycleMonitor = (LifecycleMonitor)Doraemon.getArtifact("LIFECYCLE");
                    lifecycleMonitor.registerAppStateListener(this);
                }catch (Exception e){
                    TrackLogger.logException(e, "TrackManager.init");
                    mAppContext = null;
                }
            }
        }
        return this;
    }

    /**
     * Returns null while stopped, so callers must check the result.
     */
    public final TrackUseStackManager getRecentModel() {
        return !mStarted ? null : mRecentModel;
    }

    public final TrackConversationStackManager getConversationModel() {
        return !mStarted ? null : mConversationModel;
    }

    /**
     * 指定业务类型获取数据集合
     */
    public final TrackStackManager getModelByType(int bizType) {
        // Type codes: 1 conversation, 2 recent use, 3 pictures and videos, 4 files, 5 links; any
        // other value, or a stopped manager, gives null. The same codes are the view types in
        // TrackRecyclerAdapter.
        if(!mStarted) {
            return null;
        }

        switch (bizType) {
            case 1:
                return mConversationModel;
            case 2:
                return mRecentModel;
            case 3:
                return mPicVideoModel;
            case 4:
                return mFileModel;
            case 5:
                return mLinkModel;
            default:
                return null;
        }
    }

    /**
     * Does nothing when already started or when TrackInterface reports the function disabled; any
     * exception is logged and rolled back through stop.
     */
    public final void start() {
        synchronized (this) {
            try {
                TrackLogger.logMessage("TrackManager", "start");
                if(!mStarted && TrackInterface.getInterfaceImpl().isFunctionEnable()) {
                    // init must have succeeded first.
                    if (mAppContext == null) {
                        TrackLogger.logMessage("TrackManager", "start fail: context is null");
                        return;
                    }
                    // Set before the stacks load so that, if anything below throws, stop sees a
                    // started manager and resets the partly loaded state.
                    mStarted = true;
                    // Managers marked cleared are replaced with fresh instances using the same
                    // bounds before everything loads.
                    if(mRecentModel.cleared) {
                        mRecentModel = new TrackUseStackManager();
                    }
                    if(mConversationModel.cleared) {
                        mConversationModel = new TrackConversationStackManager();
                    }
                    if(mPicVideoModel.cleared) {
                        mPicVideoModel = new TrackExploreStackManager(31001, 33001);
                    }
                    if(mLinkModel.cleared) {
                        mLinkModel = new TrackExploreStackManager(33001, 34001);
                    }
                    if(mFileModel.cleared) {
                        mFileModel = new TrackExploreStackManager(34001, 40000);
                    }
                    mRecentModel.load();
                    mConversationModel.load();
                    mPicVideoModel.load();
                    mFileModel.load();
                    mLinkModel.load();
                    mConflictDetector.reset();
                    LifecycleMonitor lifecycleMonitor = (LifecycleMonitor)Doraemon.getArtifact("LIFECYCLE");
                    // The entrance is installed right away only in the foreground; otherwise the
                    // next onActivityResumed installs it.
                    if(!lifecycleMonitor.isBackground()){
                        TrackLogger.logMessage("TrackManager", "start:lifecycleMonitor.isBackground==false");
                        ITrackActivity current = getCurrentTrackActivity();
                        updateEntrance(current);
                    }
                }
            } catch (Exception e) {
                TrackLogger.logException(e,"TrackManager.start");
                stop();
            }
        }
    }

    /**
     * Works only when started; the flag is cleared first so getters and callbacks stop using the
     * stacks while they are reset.
     */
    public final void stop(){
        synchronized (this){
            try{
                TrackLogger.logMessage("TrackManager","stop");
                if (mStarted){
                    mStarted = false;
                    unRegisterEntrance(true);
                    mRecentModel.reset();
                    mConversationModel.reset();
                    mPicVideoModel.reset();
                    mFileModel.reset();
                    mLinkModel.reset();
                    mConflictDetector.reset();
                    mCurrentActivity = null;
                    mLastTrackPage = null;
                }
            }catch (Exception e){
                TrackLogger.logException(e, "TrackManager.stop");
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Every activity start resets and then refreshes the conflict detector.
        try {
            mConflictDetector.reset();
            mConflictDetector.refresh();
        }catch (Exception e){
            TrackLogger.logException(e, "TrackManager.onActivityStarted");
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        try{
            // Recorded even while stopped, so a later start can find the current page.
            mCurrentActivity = new WeakReference<Activity>(activity);
            if (mStarted){
                // A change is only logged here; the entrance is still updated.
                if(mConflictDetector.hasChanged()){
                    TrackLogger.logMessage("track", "onActivityResumed found conflict: maybe register ");
                }
                ITrackActivity current = getCurrentTrackActivity();
                updateEntrance(current);
                // Resuming an ordinary screen drops the last tracked page reference.
                if(current == null) {
                    mLastTrackPage = null;
                }
            }
        }catch (Exception e){
            TrackLogger.logException(e, "TrackManager.onActivityResumed");
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        try {
            // Clearing the reference first means onShake and onEnterBackground see no current
            // activity until the next resume.
            if (mCurrentActivity != null) {
                mCurrentActivity.clear();
            }
            if(mStarted) {
                // A pending click task is cancelled, reported on mHandler and dropped.
                if(mPendingTask != null) {
                    mPendingTask.cancelAndReport(mHandler);
                    mPendingTask = null;
                }
                // Tracking pages themselves are never recorded.
                if (!(activity instanceof ITrackActivity)){
                    try {
                        IconTrackModel model = null;
                        // BundleProvider pages go to the recent-use stack; a null bundle or a null
                        // model from the builder records nothing.
                        if (activity instanceof BundleProvider) {
                            Bundle bundle = ((BundleProvider)activity).getBundle();
                            model = bundle == null ? null : TrackModelBuilder.buildTrackModel(bundle);
                            if(model != null) {
                                // 缓存最近使用的页面及其快照
                                if (mRecentModel != null && mRecentModel.push(model)) {
                                    // The snapshot is taken only after the stack accepts the
                                    // model, so a rejected push costs no capture.
                                    model.bitmap = TrackSnapshotUtil.takeSnapshot(activity);
                                    setLastTrackPage(model);
                                }
                            }
                        } else if (activity instanceof ConversationProvider) {
                            // ConversationProvider pages build a model with bizType 1 and the
                            // conversation id as bizId; a null conversation, or a display cast
                            // whose mConversation is null, is only logged.
                            ConversationProvider provider = (ConversationProvider) activity;
                            ConversationTrackModel conversationTrackModel = null;
                            Conversation conversation = provider.getConversation2();
                            if (conversation == null) {
                                TrackLogger.logMessage("track",
                                        "ConversationTrackFactory.buildTrackModel:getRecentConversation is null");
                            } else {
                                DingtalkConversation dingtalkConversation = DingtalkConversation.castToDisplay(conversation);
                                if (dingtalkConversation.mConversation == null) {
                                    TrackLogger.logMessage("track",
                                            "ConversationTrackFactory.buildTrackModel:DingtalkConversation.castToDisplay error");
                                } else {
                                    conversationTrackModel = new ConversationTrackModel();
                                    conversationTrackModel.setBizType(1);
                                    conversationTrackModel.bizId = conversation.conversationId();
                                    conversationTrackModel.conversationId = conversation.conversationId();
                                    conversationTrackModel.title = conversation.title();
                                    conversationTrackModel.conversation = dingtalkConversation;
                                }
                            }
                            // 缓存最近的会话
                            if(conversationTrackModel != null) {
                                // Only an accepted push becomes the last tracked page.
                                if (mConversationModel != null && mConversationModel.push(conversationTrackModel)) {
                                    setLastTrackPage(conversationTrackModel);
                                }
                            }
                        }
                    }catch (Exception e){
                        // Extraction failures are logged here without leaving the callback.
                        TrackLogger.logException(e, "extractTrackModelFromActivity");
                    }
                }
            }
        }catch (Exception e){
            TrackLogger.logException(e, "TrackManager.onActivityPaused");
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        try {
            // Stopping any activity resets the conflict detector.
            mConflictDetector.reset();
        }catch (Exception e){
            TrackLogger.logException(e, "TrackManager.onActivityStopped");
        }
    }

    public final void onHomeResume(){
        synchronized (this){
            try {
                // Refreshes only while started, but always resets afterward.
                if (mStarted) {
                    mConflictDetector.refresh();
                }
                mConflictDetector.reset();
            }catch (Exception e){
                TrackLogger.logException(e,"TrackManager.onHomeResume");
            }
        }
    }

    /**
     * Yields the current activity only when it is still reachable and implements ITrackActivity,
     * otherwise null.
     */
    private ITrackActivity getCurrentTrackActivity(){
        ITrackActivity current = null;
        Activity activity = null;
        if (mCurrentActivity != null) {
            activity = mCurrentActivity.get();
        }
        if (activity instanceof ITrackActivity) {
            current = (ITrackActivity) activity;
        }
        return current;
    }

    /**
     * A null page means an ordinary screen, so registerEntrance(false) lets the float window
     * attach. A trackable tracking page keeps the shake, detaches the float window and registers
     * with the window suppressed. A non-trackable tracking page removes every entrance and
     * returns.
     */
    private void updateEntrance(ITrackActivity current){
        boolean registerEntrance = true;
        boolean unRegisterByMonitors = false;
        if(current != null) {
            registerEntrance = false;
            if(!current.isTrackable()) {
                unRegisterEntrance(true);
                return;
            }
            unRegisterEntrance(unRegisterByMonitors);
        }
        registerEntrance(!registerEntrance);
    }

    /**
     * 注册埋点的入口，可能是shake或者floatwindow点击
     */
    private void registerEntrance(boolean noFloatWindow) {
        // Type 3 uses shake plus float window, type 1 shake only with the window detached, and any
        // other value the float window only; noFloatWindow suppresses attaching but never detaches
        // an existing window.
        int entranceType = TrackConfig.getEntranceType();
        TrackLogger.logMessage("TrackManager", "registerEntrance:%s", TrackConfig.getEntranceType());
        mConflictDetector.refresh();
        if(entranceType == 3) {
            ShakeDetector.getInstance().register(mAppContext, mHandler);
            if(!noFloatWindow) {
                attachFloatWindow();
            }
        } else if (entranceType == 1) {
            ShakeDetector.getInstance().register(mAppContext, mHandler);
            FloatWindowHandler.getInstance().detach();
        } else {
            ShakeDetector.getInstance().unregister();
            if(!noFloatWindow) {
                attachFloatWindow();
            }
        }
    }

    /**
     * With false the shake registration stays and only the float window is removed.
     */
    private void unRegisterEntrance(boolean shakeShouldUnRegister) {
        TrackLogger.logMessage("TrackManager", "unRegisterEntrance");
        if(shakeShouldUnRegister) {
            ShakeDetector.getInstance().unregister();
        }
        mConflictDetector.refresh();
        FloatWindowHandler.getInstance().detach();
    }

    private void attachFloatWindow() {
        boolean needAttachFloatWindow = true;
        // With the empty-data check on, five stacks holding zero items in total keep the float
        // window hidden.
        if(TrackConfig.isCheckDataEmptyOnFloatWindow()) {
            int total = mRecentModel.getSize() + mConversationModel.getSize()
                    + mPicVideoModel.getSize() + mLinkModel.getSize()
                    + mFileModel.getSize();
            if(total<=0) {
                needAttachFloatWindow = false;
                TrackLogger.logMessage("TrackManager", "data is empty,hide float window");
            }
        }
        if(needAttachFloatWindow) {
            final FloatWindowHandler floatWindowHandler = FloatWindowHandler.getInstance();
            // Nothing attaches before init has stored a context.
            if (mAppContext != null) {
                floatWindowHandler.context = mAppContext.getApplicationContext();
                floatWindowHandler.handler = mHandler;
                if (floatWindowHandler.windowManager == null) {
                    // The window manager, inflater and layout params are created lazily and kept
                    // on the handler for later attaches.
                    floatWindowHandler.windowManager = (WindowManager) floatWindowHandler.context.getSystemService(Context.WINDOW_SERVICE);
                }
                // Inflating and adding happen only while floatView is null, so a call made while a
                // view exists adds nothing.
                if (floatWindowHandler.floatView == null) {
                    try {
                        WindowManager windowManager = floatWindowHandler.windowManager;
                        if (floatWindowHandler.layoutInflater == null) {
                            floatWindowHandler.layoutInflater = LayoutInflater.from(floatWindowHandler.context);
                        }
                        floatWindowHandler.floatView = floatWindowHandler.layoutInflater.inflate(R.layout.track_fw_entrance, null);
                        floatWindowHandler.setFade(floatWindowHandler.fading);
                        final View floatView = floatWindowHandler.floatView;
                        if (floatView != null) {
                            // Clicks forward to the listener in clickListenerRef, which init sets
                            // to this manager; nothing happens once it is gone.
                            floatView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    WeakReference<View.OnClickListener> listenerRef = floatWindowHandler.clickListenerRef;
                                    View.OnClickListener listener = listenerRef == null ? null : listenerRef.get();
                                    if (listener != null) {
                                        listener.onClick(v);
                                    }
                                }
                            });
                            Display defaultDisplay = floatWindowHandler.windowManager.getDefaultDisplay();
                            DisplayMetrics metrics = new DisplayMetrics();
                            // Real metrics include system decorations on API 17 and later; the
                            // height below then subtracts the navigation and status bars.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                defaultDisplay.getRealMetrics(metrics);
                            } else {
                                defaultDisplay.getMetrics(metrics);
                            }
                            int navigationBarId = floatWindowHandler.context.getResources()
                                    .getIdentifier("navigation_bar_height", "dimen", "android");
                            // An absent dimension resource gives id 0 and therefore a height of 0.
                            int navigationBarHeight = navigationBarId > 0
                                    ? floatWindowHandler.context.getResources().getDimensionPixelSize(navigationBarId) : 0;
                            int statusBarId = floatWindowHandler.context.getResources()
                                    .getIdentifier("status_bar_height", "dimen", "android");
                            int statusBarHeight = statusBarId > 0
                                    ? floatWindowHandler.context.getResources().getDimensionPixelSize(statusBarId) : 0;
                            final int screenWidth = metrics.widthPixels;
                            // Example: a real height of 2340 minus a 126 navigation bar and a 63
                            // status bar leaves 2151 for clamping.
                            final int screenHeight = metrics.heightPixels - navigationBarHeight - statusBarHeight;
                            // 拖动悬浮窗，位置限制在可见区域内
                            floatView.setOnTouchListener(new View.OnTouchListener() {
                                // Gesture state: raw pointer position and window position at
                                // touch-down, and whether the gesture has become a drag.
                                private float downX;
                                private float downY;
                                private int startX;
                                private int startY;
                                private boolean dragging;

                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    WindowManager.LayoutParams params = floatWindowHandler.layoutParams;
                                    if (params == null) {
                                        return false;
                                    }
                                    switch (event.getAction()) {
                                        case MotionEvent.ACTION_DOWN:
                                            downX = event.getRawX();
                                            downY = event.getRawY();
                                            startX = params.x;
                                            startY = params.y;
                                            dragging = false;
                                            break;
                                        case MotionEvent.ACTION_MOVE:
                                            int dx = (int) (event.getRawX() - downX);
                                            int dy = (int) (event.getRawY() - downY);
                                            // Movement becomes a drag only past the system touch
                                            // slop; once set, dragging stays true until the next
                                            // down.
                                            int touchSlop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                                            if (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                                                dragging = true;
                                            }
                                            if (dragging) {
                                                // Clamped to [0, screen minus view size]: screen
                                                // 1080, view 120, start 900 and dx 200 give
                                                // min(1100, 960) = 960.
                                                params.x = Math.max(0, Math.min(startX + dx, screenWidth - floatView.getWidth()));
                                                params.y = Math.max(0, Math.min(startY + dy, screenHeight - floatView.getHeight()));
                                                floatWindowHandler.windowManager.updateViewLayout(floatView, params);
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                    // Returning true for a drag consumes the up event, so the
                                    // view's click never fires; a tap returns false and the normal
                                    // click runs.
                                    return dragging;
                                }
                            });
                        }
                        // Built once and reused; TOP|LEFT gravity makes x and y offsets from the
                        // top-left corner, starting from the location readLocation provides.
                        if (floatWindowHandler.layoutParams == null) {
                            floatWindowHandler.layoutParams = new WindowManager.LayoutParams();
                            floatWindowHandler.layoutParams.type = FloatWindowUtil.getWindowType();
                            floatWindowHandler.layoutParams.format = PixelFormat.TRANSLUCENT;
                            floatWindowHandler.layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                            floatWindowHandler.layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                            floatWindowHandler.layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                                    | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
                            floatWindowHandler.layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
                            int[] position = new int[2];
                            floatWindowHandler.readLocation(position);
                            floatWindowHandler.layoutParams.x = position[0];
                            floatWindowHandler.layoutParams.y = position[1];
                        }
                        windowManager.addView(floatWindowHandler.floatView, floatWindowHandler.layoutParams);
                        floatWindowHandler.onAttached();
                    } catch (Exception e) {
                        TrackLogger.logException(e, "FloatWindowHandler.attachFloatWindow");
                        // On failure the view is dropped so the next call inflates and tries
                        // again.
                        FloatWindowHandler.onAttachFailed();
                        floatWindowHandler.floatView = null;
                    }
                }
            }
        }
    }


    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Destroying a non-tracking activity drops the last tracked page reference.
        try {
            ITrackActivity trackActivity = null;
            if (activity instanceof ITrackActivity) {
                trackActivity = (ITrackActivity) activity;
            }
            if(trackActivity == null) {
                mLastTrackPage = null;
            }
        }catch (Exception e){
            TrackLogger.logException(e, "onActivityDestroyed");
        }
    }

    /**
     * Ignored while a conflict is flagged or the current activity has any sensor listener
     * registered; otherwise records a statistic, broadcasts a back action on a tracking page or
     * opens TrackActivity, then vibrates.
     */
    @Override
    public final void onShake() {
        Activity activity = null;
        TrackLogger.logMessage("TrackManager", "onShake");
        try {
            // A shake arriving while stopped removes every entrance.
            if(!mStarted) {
                unRegisterEntrance(true);
                return;
            }
            // Only logged; a null reference then counts as no sensor in use.
            if(mCurrentActivity == null) {
                TrackLogger.logException((Throwable) null, "onShake:mCurrentActivity==null");
            }
            // 已有冲突或当前页面注册了传感器监听时不响应摇一摇
            if(!mConflictDetector.changed && !mConflictDetector.hasChanged()) {
                if (mCurrentActivity != null) {
                    activity = mCurrentActivity.get();
                }
                SensorManager sensorManager;
                // Short-circuit: the listener map is read only when both the activity and its
                // sensor service are present.
                boolean sensorInUse = activity != null
                        && (sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE)) != null
                        && !MapUtils.isEmpty(SensorListenerCounter.getSensorListenerMap(sensorManager));
                if (!sensorInUse) {
                    if(mPowerManager == null && mAppContext != null) {
                        mPowerManager = (PowerManager) mAppContext.getSystemService(Context.POWER_SERVICE);
                    }
                    // A screen that is off is only logged; the shake is still handled.
                    if(mPowerManager != null && !mPowerManager.isScreenOn()) {
                        TrackLogger.logException((Throwable) null, "onShake but powerManager isScreenOff");
                    }
                    CallbackProxyFactory.getStatistics().ctrlClicked("multitask_shake_click");
                    Activity currentTrackActivity = mCurrentActivity == null ? null : mCurrentActivity.get();
                    if(currentTrackActivity instanceof ITrackActivity) {
                        TrackLogger.logMessage("TrackManager", "backTrackActivity");
                        if(mAppContext != null) {
                            Intent intent = new Intent("action_back_track_activity");
                            LocalBroadcastManager.getInstance(mAppContext).sendBroadcast(intent);
                        }
                    } else {
                        startTrackHomeActivity();
                    }

                    if(mVibrator == null && mAppContext != null) {
                        mVibrator = (Vibrator) mAppContext.getSystemService(Context.VIBRATOR_SERVICE);
                    }
                    if(mVibrator != null) {
                        // Waveform timings: wait 100 ms, vibrate 50 ms; repeat index -1 plays it
                        // once.
                        long[] pattern = {100, 50};
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            mVibrator.vibrate(VibrationEffect.createWaveform(pattern, -1));
                        } else {
                            mVibrator.vibrate(pattern, -1);
                        }
                    }
                    // Returning here skips the conflict log below, which runs only when a check
                    // blocked the shake.
                    return;
                }
            }
            TrackLogger.logMessage("TrackManager", "ShakeConflictDetector is Conflict");
        }catch (Exception e){
            TrackLogger.logException(e,"onShake");
        }
    }

    /**
     * Float window click: while stopped it removes every entrance; otherwise it records a
     * statistic and opens TrackActivity.
     */
    @Override
    public void onClick(View view){
        try{
            TrackLogger.logMessage("TrackManager", "onFloatWindowClick");
            if(!mStarted) {
                unRegisterEntrance(true);
                return;
            }
            TrackConfig.dismissCheckDataEmptyFlag(false);
            CallbackProxyFactory.getStatistics().ctrlClicked("multitask_flowbtn_click");
            startTrackHomeActivity();
        }catch (Exception e){
            TrackLogger.logException(e, "onFloatWindowClick");
        }
    }

    private void startTrackHomeActivity() {
        TrackLogger.logMessage("TrackManager", "startTrackHomeActivity");
        Intent intent = new Intent(mAppContext, TrackActivity.class);
        // NEW_TASK is required because the intent is started from the application context rather
        // than an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mAppContext.startActivity(intent);
    }

    public static int getEntranceType() {
        return TrackConfig.getEntranceType();
    }

    /**
     * Ignored unless started with a context. Types 3 and 1 register the shake without attaching a
     * float window, then reset and refresh the conflict detector; any other type removes every
     * entrance.
     */
    public final void updateEntranceType(int type) {
        if(mStarted) {
            TrackLogger.logMessage("TrackManager", "updateEntranceType:%s", type);
            if(mAppContext != null) {
                try {
                    TrackConfig.setEntranceType(type);
                    if(type == 3 || type == 1) {
                        registerEntrance(true);
                        mConflictDetector.reset();
                        mConflictDetector.refresh();
                    } else {
                        unRegisterEntrance(true);
                    }
                } catch (Exception e) {
                    TrackLogger.logException(e,"updateEntranceType");
                }
            }

        }
    }

    /**
     * Ignored while stopped; the model is held weakly.
     */
    public final void setLastTrackPage(TrackModel trackModel) {
        if(mStarted) {
            mLastTrackPage = new WeakReference<TrackModel>(trackModel);
        }
    }

    public final TrackModel getLastTrackPage() {
        return mLastTrackPage == null ? null : mLastTrackPage.get();
    }

    @Override
    public void onEnterForeground() {
    }

    @Override
    public void onEnterBackground() {
        // Because a pause clears the current activity reference, going to the background after a
        // pause removes every entrance; onActivityResumed restores them while started.
        try {
            if (mCurrentActivity == null || mCurrentActivity.get() == null) {
                unRegisterEntrance(true);
            }
        }catch (Exception e){
            TrackLogger.logException(e, "onEnterBackground");
        }
    }
}
