package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.PowerManager;
import android.support.v4.app.NotificationManagerCompat;
import android.telephony.TelephonyManager;

import com.alibaba.dingtalk.telebase.TelConfInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;

/** The device and app states that the conference records and incoming calls depend on. */
public final class RecordParams {
    private RecordParams() {
    }

    public static boolean isScreenOn(Context context) {
        PowerManager pm = context == null ? null : (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm != null && pm.isInteractive();
    }

    public static boolean isInBackground() {
        LifecycleMonitor monitor = (LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE");
        return monitor == null || monitor.isBackground();
    }

    public static boolean isNotificationEnabled() {
        return NotificationManagerCompat.from(AppContextHolder.getContext()).areNotificationsEnabled();
    }

    /** Whether the user turned the app's notifications off (the context is not needed). */
    public static boolean isNotifyClosed(Context context) {
        return !isNotificationEnabled();
    }

    /**
     * Whether the call home offers business (phone) calls only: the app's own calls and
     * conferences are turned off for this user.
     */
    public static boolean isBizCallOnly(Context context) {
        return !CallFeatureSwitch.isEnabled();
    }

    public static boolean isConfRunning() {
        return TelConfInterface.getInstance().isConfActive();
    }

    /** Whether the device has a camera facing that way: 0 back, 1 front. */
    public static boolean hasCamera(int facing) {
        PackageManager pm = AppContextHolder.getContext().getPackageManager();
        return pm.hasSystemFeature(facing == 1 ? PackageManager.FEATURE_CAMERA_FRONT : PackageManager.FEATURE_CAMERA);
    }

    /** Whether this device streams or plays a live now, which makes it busy for calls. */
    public static boolean isRecording() {
        LiveSession session = LiveSession.getInstance();
        return session.liveRunning || session.liveActive;
    }

    /** Whether an incoming call can be taken: no phone call is ringing or going on. */
    public static boolean isAvailable(Context context) {
        TelephonyManager tm = context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null || tm.getCallState() == TelephonyManager.CALL_STATE_IDLE;
    }
}
