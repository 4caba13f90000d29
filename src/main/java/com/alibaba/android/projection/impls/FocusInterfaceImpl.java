/*
 * Adapts the projection feature to the FocusInterface contract by delegating to shared singletons.
 * ProjectionEngine holds the session: activity, share status, device, native client and library
 * loader. ScreenShareManager status and config flags decide whether sharing and privacy mode are
 * active, while PrivacyViewManager, FloatingFocusManager and HandlerRegistry handle the UI pieces.
 * init installs privacy gates for reminders and popups, and initProjection preloads the native
 * library and the codec choice. attachActivity binds an activity and creates the SoLoadManager
 * that startProjectionReq reads, and detachActivity tears the session down unless a share is
 * Running. The only state held here is the forceBack flag.
 */
package com.alibaba.android.projection.impls;

import ali.mmpc.pwp.PwpClient;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.projection.activity.FocusProjectionActivity;
import com.alibaba.android.projection.activity.TransferActivity;
import com.alibaba.android.projection.data.FocusConstants;
import com.alibaba.android.projection.manager.ProjectionEngine;
import com.alibaba.android.projection.manager.ProjectionEngine$10;
import com.alibaba.android.projection.manager.ProjectionEngine$11;
import com.alibaba.android.projection.manager.ProjectionEngine$20;
import com.alibaba.android.projection.manager.ProjectionEngine$SoStateCallback;
import com.alibaba.android.projection.manager.ProjectionEngine$21;
import com.alibaba.android.projection.manager.ProjectionEngine$22;
import com.alibaba.android.projection.manager.SoLoadManager;
import com.alibaba.android.projection.widget.PrivacyView;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.dingtalk.projection.FocusInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;

import java.util.List;

import unnamed.AppUtils;
import unnamed.AppContextHolder;
import unnamed.CodecTypeManager;
import unnamed.AsyncCallback;
import unnamed.FastBlur;
import unnamed.FetchCallback;
import unnamed.FloatingFocusManager;
import unnamed.FloatingWindowConfig;
import unnamed.HandlerRegistry;
import unnamed.LocalShareApi;
import unnamed.Logger4;
import unnamed.MainHandler;
import unnamed.PopupManager;
import unnamed.PopupRules;
import unnamed.PreferenceStore;
import unnamed.PrivacyViewManager;
import unnamed.PrivacyViewManager$DismissListener;
import unnamed.ReminderManager;
import com.alibaba.android.rimet.R;
import unnamed.ScreenShareManager;
import unnamed.SettingsNavigator;
import unnamed.SoLoader;
import unnamed.SoStateStore;
import unnamed.AppStringUtils;

public class FocusInterfaceImpl extends FocusInterface {
    private static final String logTag = FocusInterfaceImpl.class.getSimpleName();
    /**
     * Starts false and is written only by setForceBack; shouldForceBack also needs an active share
     * and the privacy config flag.
     */
    private boolean forceBack = false;

    @Override
    public void init(Application app) {
        // register condition listener
        ReminderManager.getInstance().condition = new ReminderManager.Condition() {
            @Override
            public final boolean isAllowed() {
                return !isPrivacyProtecting();
            }
        };

        // Same gate for popups: while a share is Preparing or Running with the privacy flag on,
        // popups are held back.
        PopupManager.getInstance().condition = new PopupRules.Condition() {
            @Override
            public final boolean isAllowed() {
                return !isPrivacyProtecting();
            }
        };
    }

    @Override
    public void onApplicationCreate() {
    }

    @Override
    public final boolean isProjectionEnabled() {
        // Projection is on when a non-online environment has the white-list flag set, or when the
        // close flag is off and the user is not national. Example: close flag true in the online
        // env gives false, while the same flags in a non-online env with the white-list flag true
        // give true.
        boolean off = ContactInterface.getInstance().getBooleanConfig("projecting_close", false);

        boolean national = ContactInterface.getInstance().isNationalUser(AppContextHolder.getInstance().getContext());

        boolean onWifiWhiteList = ContactInterface.getInstance().getBooleanConfig("projecting_white_enabled", false);

        return (!AppUtils.isOnlineEnv() && onWifiWhiteList) || (!off && !national);
    }

    /** 触发投屏流程
     * @param context
     */
    @Override
    public final void openProjection(Context context) {
        // A null context does nothing; otherwise the config flag picks between opening
        // TransferActivity directly and navigating to the projection home page.
        if (context != null) {
            if (MainModuleInterface.getInstance().getBooleanConfig("sdevice", "focus_projection_no_device_support_m_v2",
                    false)) {
                Intent intent = new Intent(context, TransferActivity.class);
                // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
                // non-Activity context; setFlags replaces any flags the intent already had.
                if (!(context instanceof Activity)) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }

                context.startActivity(intent);
            } else {
                ((Navigator)Doraemon.getArtifact("NAVIGATOR"))
                        .from(context)
                        .to("https://qr.projection.example/page/projection_home", new IntentRewriter() {
                    @Override
                    public final Intent onIntentRewrite(Intent intent) {
                        if (!(context instanceof Activity)) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        // SINGLE_TOP reuses the target if it is already on top of the stack rather
                        // than stacking a second copy.
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        return intent;
                    }
                });
            }
        }
    }

    @Override
    public final void initProjection() {
        // Both the enable check and device support must pass; otherwise nothing is preloaded and
        // the codec type keeps its previous value.
        if (!isProjectionEnabled() || !FocusConstants.isSupported()) {
            Logger4.log("focus", logTag, "No support");
            return;
        }

        // The native library is only preloaded on Wi-Fi; off Wi-Fi it stays unloaded here, and
        // attachActivity and startProjectionReq check Wi-Fi again.
        if (AppUtils.isWifiConnected(AppContextHolder.getInstance().getContext())) {
            // 预加载 so
            SoLoader.getInstance().load("pwp_client", null);
        }
        // The stored preference is an index mapped through codecTypeFromIndex, and a missing entry
        // falls back to index 0.
        CodecTypeManager.getInstance().codecType = CodecTypeManager.codecTypeFromIndex(
                PreferenceStore.get(AppContextHolder.getInstance().getContext(), "prj_codec_type", Integer.valueOf(0)));
    }

    @Override
    public final void exitProjection() {
        FocusProjectionActivity.exit();
    }

    @Override
    public final void fetchVideoDeviceList(AsyncCallback<List<UserProfileObject>> callback) {
        LocalShareApi.fetchVideoDeviceList(callback);
    }

    @Override
    public final boolean showFloatingWindow(Context context, String castCode) {
        // Without overlay permission a warning dialog is shown and false is returned, so the
        // caller knows no window appeared; otherwise the window shows castCode and true is
        // returned.
        FloatingFocusManager floatManager = FloatingFocusManager.Holder.instance;
        if (!SettingsNavigator.canDrawOverlays()) {
            floatManager.showWarningDialog(context);
            return false;
        }
        floatManager.show(castCode);
        return true;
    }

    @Override
    public final void dismissFloatingFocus() {
        FloatingFocusManager.Holder.instance.dismiss();
    }

    @Override
    public final void addMirrorHandler(FocusInterface.MirrorHandler mirrorHandler) {
        HandlerRegistry.Holder.instance.addHandler(mirrorHandler);
    }

    @Override
    public final void removeMirrorHandler(FocusInterface.MirrorHandler mirrorHandler) {
        HandlerRegistry.Holder.instance.removeHandler(mirrorHandler);
    }

    @Override
    public final void setStatusListener(FocusInterface.StatusListener listener) {
        ProjectionEngine.getInstance().statusListener = listener;
    }

    @Override
    public final void clearStatusListener() {
        ProjectionEngine.getInstance().statusListener = null;
    }

    @Override
    public final boolean isSharing() {
        // Reads ScreenShareManager's status, whereas isPreparing reads ProjectionEngine's; both
        // Preparing and Running count as sharing.
        return ScreenShareManager.getInstance().shareStatus == FocusConstants.AppShareStatus.Preparing
                || ScreenShareManager.getInstance().shareStatus == FocusConstants.AppShareStatus.Running;
    }

    @Override
    public final void setForceBack(boolean forceBack) {
        this.forceBack = forceBack;
    }

    @Override
    public final boolean shouldForceBack() {
        return forceBack && isSharing()
                && MainModuleInterface.getInstance().getBooleanConfig("sdevice", "projection_privacy_enable", false);
    }

    @Override
    public final boolean isPrivacyProtecting() {
        // Privacy mode needs an active share plus the privacy config flag; the reminder and popup
        // gates from init and updatePrivacyView all depend on this result.
        return isSharing()
                && MainModuleInterface.getInstance().getBooleanConfig("sdevice", "projection_privacy_enable", false);
    }

    @Override
    public final void attachActivity(Activity activity) {
        ProjectionEngine engine = ProjectionEngine.getInstance();
        ProjectionEngine.log("ProjectionEngine", "attachActivity");
        // Binding a new activity resets the engine timestamp to 0.
        engine.activity = activity;
        engine.timestamp = 0L;
        ProjectionEngine.log("ProjectionEngine",
                "on-off," + engine.timeoutRecentEnabled + "-----" + engine.netConfigEnabled + " enableVideoShare:" + engine.localFailFallbackEnabled);
        // The SoLoadManager is built once, bound to the first attached activity, and reused on
        // later attaches while the engine keeps it.
        if (engine.soLoadManager == null) {
            engine.soLoadManager = new SoLoadManager(activity);
            SoLoadManager soLoadManager = engine.soLoadManager;
            soLoadManager.stateListener = new ProjectionEngine$SoStateCallback(engine);
            // Initial state on supported devices is Loaded if pwp_client is already loaded, a
            // started load if on Wi-Fi, and otherwise UnLoad; unsupported devices get
            // LoadInvaliad. Setting initialized keeps this from running again.
            if (!soLoadManager.initialized) {
                boolean supported = FocusConstants.isSupported();
                if (supported) {
                    if (SoLoader.getInstance().isLoaded("pwp_client")) {
                        soLoadManager.setState(SoLoadManager.SoState.Loaded);
                    } else if (AppUtils.isWifiConnected(soLoadManager.activity)) {
                        soLoadManager.startLoadingSo();
                    } else {
                        soLoadManager.setState(SoLoadManager.SoState.UnLoad);
                    }
                } else if (supported) {
                    soLoadManager.setState(SoLoadManager.SoState.Loaded);
                } else {
                    soLoadManager.setState(SoLoadManager.SoState.LoadInvaliad);
                }
                soLoadManager.initialized = true;
            }
        }
        // detachActivity clears the state listener, so a later attach reinstalls it here even
        // though the manager already exists.
        if (engine.soLoadManager.stateListener == null) {
            engine.soLoadManager.stateListener = new ProjectionEngine$SoStateCallback(engine);
        }
        engine.dismissFloatingWindow();
    }

    @Override
    public final void detachActivity() {
        ProjectionEngine engine = ProjectionEngine.getInstance();
        ProjectionEngine.log("ProjectionEngine", "[detachActivity] status" + engine.shareStatus);
        // Pending local and online timeout tasks are removed first, whatever the share status, so
        // they cannot fire after the activity is gone.
        if (engine.localTimeoutTask != null) {
            MainHandler.getInstance().removeCallbacks(engine.localTimeoutTask);
        }
        if (engine.onlineTimeoutTask != null) {
            MainHandler.getInstance().removeCallbacks(engine.onlineTimeoutTask);
        }
        // Any status other than Running releases the session; a Running share keeps going and only
        // refreshes its floating info with true.
        if (engine.shareStatus != FocusConstants.AppShareStatus.Running) {
            ProjectionEngine.logStep("detachActivity", "release");
            try {
                // A share still Preparing is stopped, and terminate is passed engine.device before
                // reset runs.
                if (engine.shareStatus == FocusConstants.AppShareStatus.Preparing) {
                    engine.stopProjection("detach Activity");
                    engine.terminateProjection(engine.device);
                }
                engine.reset();
                // Listeners are cleared so the loader no longer reports into this session;
                // attachActivity sets a new state listener later.
                SoLoadManager soLoadManager = engine.soLoadManager;
                soLoadManager.stateListener = null;
                soLoadManager.progressListener = null;
                // The native client, if present, has capture stopped and its callback removed, and
                // is terminated before the reference is dropped.
                if (engine.pwpClient != null) {
                    engine.pwpClient.setJavaLogcallback(engine.pwpClient);
                    engine.pwpClient.stopScreenCapture();
                    engine.pwpClient.setPwpClientCallback(null);
                    engine.pwpClient.terminate();
                    engine.pwpClient = null;
                }
                // With a known library path, its saved state is written as false, using the name
                // mmpc_pwp when none is set.
                if (!TextUtils.isEmpty(engine.soPath)) {
                    if (TextUtils.isEmpty(engine.soName)) {
                        engine.soName = "mmpc_pwp";
                    }
                    SoStateStore.save(engine.soPath, engine.soName, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // initialized is reset even when a step above throws; exceptions are only printed.
                engine.initialized = false;
            }
        } else if (engine.shareStatus == FocusConstants.AppShareStatus.Running
                || engine.shareStatus == FocusConstants.AppShareStatus.Preparing) {
            engine.updateFloatingInfo(true);
        }
        // The activity reference is dropped on both paths.
        engine.activity = null;
    }

    @Override
    public final void startProjectionReq(String castCode, String clarity) {
        ProjectionEngine engine = ProjectionEngine.getInstance();
        ProjectionEngine.logStep("startProjectionReq", "\u53d1\u8d77\u6295\u5c4f " + castCode);
        // Clarity 1080p, in any case, picks CLARITY_FIRST, and 720p picks FLUENCY_FIRST; any other
        // value, such as 480p, keeps the engine's previous strategy.
        if ("1080p".equalsIgnoreCase(clarity)) {
            engine.adaptionStrategy = PwpClient.ADAPTION_STRETEGY.CLARITY_FIRST;
        } else if ("720p".equalsIgnoreCase(clarity)) {
            engine.adaptionStrategy = PwpClient.ADAPTION_STRETEGY.FLUENCY_FIRST;
        }
        // This ProjectionEngine$20 callback receives the readiness result and is built with
        // castCode.
        AsyncCallback soReadyCallback = new ProjectionEngine$20(engine, null, castCode);
        ProjectionEngine.logStep("checkSoReady", "\u68c0\u6d4bso");
        // engine.soLoadManager must already exist, which attachActivity ensures. Loaded
        // initializes the engine and reports true at once, LoadInvaliad reports error -1, and any
        // other state goes through the Wi-Fi callback.
        SoLoadManager.SoState soState = engine.soLoadManager.state;
        if (soState == SoLoadManager.SoState.Loaded) {
            engine.init();
            soReadyCallback.onDataReceived(true);
        } else if (soState == SoLoadManager.SoState.LoadInvaliad) {
            soReadyCallback.onException("-1", "Invalid android version");
        } else {
            ProjectionEngine.log("ProjectionEngine", AppStringUtils.concat(new String[]{"checkSoReady --> so not ready"}));
            FetchCallback wifiCallback = new ProjectionEngine$21(engine, soReadyCallback);
            // On Wi-Fi the Wi-Fi callback is fed true at once; otherwise a ProjectionEngine$22
            // wrapping it is posted to the main handler with a 1000 delay.
            if (AppUtils.isWifiConnected(AppContextHolder.getInstance().getContext())) {
                wifiCallback.onDataLoaded(Boolean.valueOf(true));
            } else {
                ProjectionEngine.log("ProjectionEngine", AppStringUtils.concat(new String[]{"checkSoReady --> is not wifi"}));
                MainHandler.getInstance().postDelayed(new ProjectionEngine$22(engine, wifiCallback), 1000L);
            }
        }
        // The privacy view is shown on every path, including the LoadInvaliad error and the
        // delayed Wi-Fi case.
        PrivacyViewManager.getInstance().show();
    }

    @Override
    public final void stopProjectionReq() {
        ProjectionEngine engine = ProjectionEngine.getInstance();
        // Same order as a Preparing detach: stop, terminate the current device, reset, then hide
        // the privacy view.
        engine.stopProjection("stop by mini app");
        engine.terminateProjection(engine.device);
        engine.reset();
        PrivacyViewManager.getInstance().dismiss();
    }

    @Override
    public final boolean isSupported() {
        return FocusConstants.isSupported();
    }

    @Override
    public final String getCastCode() {
        ProjectionEngine engine = ProjectionEngine.getInstance();
        // Null when no device is bound.
        return engine.device != null ? engine.device.deviceCastCode : null;
    }

    @Override
    public final boolean isPreparing() {
        // Reads the engine's status, not ScreenShareManager's as isSharing does.
        return ProjectionEngine.getInstance().shareStatus == FocusConstants.AppShareStatus.Preparing;
    }

    @Override
    public final boolean clickFloatingWindow() {
        ProjectionEngine engine = ProjectionEngine.getInstance();
        // The permission dialog appears only for a live activity with floating windows enabled and
        // overlay permission missing. Otherwise a Running share refreshes its floating info, and a
        // Preparing or idle one does nothing; true is returned in every case.
        if (AppUtils.isActivityAlive(engine.activity) && FloatingWindowConfig.isEnabled()
                && !SettingsNavigator.canDrawOverlays()) {
            if (AppUtils.isActivityAlive(engine.activity)) {
                DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(engine.activity);
                builder.setMessage(R.string.dt_focus_floating_window_warn);
                // The positive button is handled by ProjectionEngine$10 and the negative by
                // ProjectionEngine$11, each given the builder.
                builder.setPositiveButton(R.string.dt_conference_nav_to_settings,
                        new ProjectionEngine$10(engine, builder));
                builder.setNegativeButton(R.string.dt_common_cancel,
                        new ProjectionEngine$11(engine, builder));
                builder.show(false);
            }
        } else if (engine.shareStatus == FocusConstants.AppShareStatus.Running) {
            engine.updateFloatingInfo(true);
        }
        return true;
    }

    @Override
    public final boolean dismissFloatingWindow() {
        // Delegates to the engine and always reports true.
        ProjectionEngine.getInstance().dismissFloatingWindow();
        return true;
    }

    @Override
    public final void updatePrivacyView(FrameLayout layout) {
        // Nothing changes unless privacy mode is on, so an existing cover is left as it is when
        // the mode is off.
        if (isPrivacyProtecting()) {
            PrivacyViewManager privacyViewManager = PrivacyViewManager.getInstance();
            // A cover is built only when the manager wants it visible and none exists yet; the
            // parent of layout must be a View for the cast to succeed.
            if (privacyViewManager.visible && layout != null && privacyViewManager.privacyView == null) {
                // blur a snapshot of the parent as the privacy cover
                View parent = (View) layout.getParent();
                parent.setDrawingCacheEnabled(true);
                parent.buildDrawingCache();
                Bitmap drawingCache = parent.getDrawingCache();
                // With no drawing cache no cover is added, and privacyView stays null so the next
                // call tries again.
                if (drawingCache != null) {
                    privacyViewManager.privacyView = new PrivacyView(privacyViewManager.context);
                    layout.addView(privacyViewManager.privacyView);
                    layout.setVisibility(View.VISIBLE);
                    privacyViewManager.privacyView.setOnDismissListener(
                            new PrivacyViewManager$DismissListener(privacyViewManager, layout));
                    // A blurred copy of the parent's snapshot becomes the cover's background, so
                    // the screen behind it is not readable.
                    privacyViewManager.privacyView.setBackgroundDrawable(
                            new BitmapDrawable(FastBlur.blur(drawingCache, 55)));
                }
                // The drawing cache is turned off whether or not a cover was built.
                parent.setDrawingCacheEnabled(false);
            } else if (layout != null && privacyViewManager.privacyView != null && !privacyViewManager.visible) {
                layout.setVisibility(View.GONE);
                layout.removeAllViews();
                privacyViewManager.privacyView = null;
            }
        }
    }
}
