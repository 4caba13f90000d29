/*
 * Watches for screenshots through a single ScreenShotDetector. It watches only while the cloud
 * setting is on and the app is in the foreground, and it stops when the app goes to the background
 * or the setting is turned off. For each new screenshot it runs a series of checks and then shows
 * a ScreenShotFeedbackDialog on the top activity. The pending flag allows one dialog at a time. It
 * is set here when a dialog is shown and cleared when that dialog is dismissed.
 */
package unnamed;

import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;

import com.alibaba.android.dingtalk.config.base.ConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.ConfigKey;
import com.alibaba.android.dingtalkbase.screenshot.ScreenShotDetector;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.lifecycle.APPStateListener;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;
import com.alibaba.wukong.settings.CloudSetting;

public class ScreenShotMonitor implements ScreenShotDetector.OnScreenShotListener, APPStateListener, CloudSettingManager.CloudSettingListener {

    /**
     * volatile so that double-checked locking in getInstance never returns a half-built instance.
     */
    private static volatile ScreenShotMonitor instance;
    public ScreenShotDetector detector;
    /**
     * Package-private so ScreenShotFeedbackDialog can read it and clear it on dismiss.
     */
    boolean pending;

    private ScreenShotMonitor() {
        detector = new ScreenShotDetector(AppContextHolder.getInstance().getContext());
        // The monitor registers itself as the detector's listener, so every detected screenshot
        // reaches onScreenShot.
        detector.listener = this;
    }

    public static ScreenShotMonitor getInstance() {
        if (instance == null) {
            synchronized (ScreenShotMonitor.class) {
                if (instance == null) {
                    instance = new ScreenShotMonitor();
                }
            }
        }
        return instance;
    }

    /**
     * Starts watching only when the setting is on and the app is in the foreground. It never stops
     * watching; the background and setting callbacks do that.
     */
    public void showFeedbackIfNeeded() {
        if (isSettingEnabled()) {
            final LifecycleMonitor monitor = (LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE");
            if (!monitor.isBackground()) {
                detector.startWatching();
            }
        }
    }

    public static boolean isFeatureEnabled() {
        // The switch defaults to true and the share config defaults to false when they are
        // missing.
        return AppUtils.isSupported()
                && SwitchConfigManager.getInstance().getBoolean("f_screen_shot_feed_back", true)
                && !ConfigInterface.getInstance().getBoolean(ConfigKey.SCREEN_SHOT_SHARE, false);
    }

    public static boolean isSettingEnabled() {
        String value = CloudSettingManager.getInstance().getSetting("user_settings", "screen_shot_feedback");
        // The setting stores "0" for on and "1" for off. A missing value (null) counts as off.
        return TextUtils.equals(value, "0");
    }

    public static void setSettingEnabled(boolean enabled) {
        String value = enabled ? "0" : "1";
        CloudSettingManager.getInstance().setSetting("user_settings", "screen_shot_feedback", value, CloudSetting.EffectScopeType.ALL);

    }

    @Override
    public void onEnterBackground() {
        detector.stopWatching();
    }

    @Override
    public void onEnterForeground() {
        showFeedbackIfNeeded();
    }

    @Override
    public final void onScreenShot(String path) {

        // Each failed check logs its reason and returns without showing anything.
        if (!StorageUtils.exists(path)) {
            ContactLogger.log("the file is not exist");
            return;
        }

        if (!AppContextHolder.getInstance().appContext.isLogin()) {
            ContactLogger.log("not login");
            return;
        }

        if (!isSettingEnabled()) {
            ContactLogger.log("setting closed");
            return;
        }

        // While a dialog is on screen, newer screenshots are ignored.
        if (pending) {
            ContactLogger.log("get new screenshot and now processing");
            return;
        }

        LifecycleMonitor lifecycleMonitor = (LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE");

        if (lifecycleMonitor.isBackground()) {
            ContactLogger.log("get new screenshot and now app is in background");
            return;
        }

        Activity topActivity = lifecycleMonitor.getForegroundTopActivity();
        if (topActivity == null) {
            ContactLogger.log("get new screenshot and top activity is null");
            return;
        }

        ContactLogger.log("get new screenshot and ScreenShotFeedBackDialog will show");
        ScreenShotFeedbackDialog screenShotFeedBackDialog = new ScreenShotFeedbackDialog(topActivity, path);
        if (screenShotFeedBackDialog.activity != null && !screenShotFeedBackDialog.isShowing()) {
            // Set up in order: pending, retryCount, loadImage, startTime, scheduleDismiss, then
            // show. startTime is set just before scheduleDismiss, whose first check runs one
            // second later.
            getInstance().pending = true;
            screenShotFeedBackDialog.retryCount = 0;
            screenShotFeedBackDialog.loadImage(screenShotFeedBackDialog.imageView, screenShotFeedBackDialog.filePath);
            screenShotFeedBackDialog.startTime = SystemClock.elapsedRealtime();
            screenShotFeedBackDialog.scheduleDismiss();
            // The popup sits at the bottom end corner of the decor view, 10 dp in from the side
            // and 200 dp up.
            screenShotFeedBackDialog.showAtLocation(screenShotFeedBackDialog.activity.getWindow().getDecorView(), Gravity.END | Gravity.BOTTOM, UiUtils.dpToPx(screenShotFeedBackDialog.activity,
                    10.0F), UiUtils.dpToPx(screenShotFeedBackDialog.activity, 200.0F));
        }
    }

    @Override
    public final void onSettingChanged(String module, String key, String oldValue, String newValue) {
        // Reacts only to the screenshot feedback key. It rereads the stored value through
        // isSettingEnabled instead of using newValue.
        if (TextUtils.equals("user_settings", module) && TextUtils.equals("screen_shot_feedback", key)) {
            if (isSettingEnabled()) {
                showFeedbackIfNeeded();
            } else {
                detector.stopWatching();
            }
        }
    }
}
