/*
 * Decides whether beacon scanning should run, and starts or stops the beacon service through the
 * door guard interface to match. setEnabled and setBindMode store a flag and call refresh. refresh
 * drops any pending update and posts a new one to the main handler, so several quick changes
 * collapse into a single run. That run computes a state from login, the two flags and the receiver
 * count. It compares the result with the last applied state and then starts the service, stops it,
 * or does nothing. The class also offers checks for whether the app is in the foreground.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.guardinterface.DoorGuardInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;
import com.alibaba.doraemon.utils.CommonUtils;
import com.pnf.dex2jar2;

import java.util.List;

/**
 *  beacon scan 管理 入口
 *  主要职责：
 *  
 *  统一进行 beacon service 的启动、停止
 */
public final class BeaconScanManager {
    private static boolean enabled = false;
    private static boolean bindMode = false;
    /**
     * -1 means no scanning state is applied, either initially or after the service was stopped;
     * otherwise it holds the last state for which the service was started.
     */
    private static int lastState = -1;


    public static void setBindMode(boolean bind) {
        bindMode = bind;
        refresh();
    }

    public static void setEnabled(boolean bEnable) {
        enabled = bEnable;
        refresh();
    }

    public static void refresh() {
        MainHandler.getHandler().removeCallbacks(updateTask);
        MainHandler.getHandler().post(updateTask);
    }

    private static final Runnable updateTask = new Runnable() {
        @Override
        public void run() {
            dex2jar2.b(dex2jar2.a() ? 1 : 0);
            try {
                final int state = computeState();
                // With no applied state, a result of 0 needs no action, so the service is neither
                // started nor stopped.
                if (lastState == -1 && state == 0) {
                    BeaconLog.logBeacon("BeaconScan", "state is none");
                    return;
                }

                // 由扫描状态转为非扫描状态时停止 Beacon Service
                if ((lastState == 2 || lastState == 1) && state == 0) {
                    BeaconLog.logBeacon("BeaconScan", "state enable --> disable");
                    // Resetting to -1 sends later 0 results into the no-op branch above instead of
                    // stopping the service again.
                    lastState = -1;
                    DoorGuardInterface.getInterfaceImpl().stopBeaconService(Doraemon.getContext());
                    return;
                }

                BeaconLog.logBeacon("BeaconScan", "update state:" + state);
                // Any non-zero state starts the service again, even when it equals lastState, for
                // example when two runs in a row both compute 1.
                lastState = state;
                DoorGuardInterface.getInterfaceImpl()
                        .startBeaconService(Doraemon.getContext(),
                                "com.alibaba.android.dingtalk.ACTION_BEACON_STATE_CHANGED");

            } catch (Exception ex) {
                BeaconLog.logBeacon("BeaconScan", CommonUtils.getAppendString("updateInPost error,", CommonUtils.getStackMsg(ex)));
            }
        }
    };

    /**
     * 定义beacon 扫描 状态 0:不进行扫描； 2:绑定扫描 1：普通扫描（用于更新已绑定设备）
     */
    public static int computeState() {
        // Logged in means a positive uid.
        boolean isUserLogin = UserAccountManager.getInstance().getUid() > 0;
        boolean hasDevice = BeaconDeviceManager.getInstance().getReceiverCount() > 0;

        // 已登录且 enabled 置位时不扫描
        if (!isUserLogin || !enabled) {
            // Bind mode outranks registered receivers: if the user is logged in, enabled is false,
            // bindMode is set and receivers exist, the result is 2, not 1.
            if (isUserLogin && bindMode) {
                return 2;
            }

            if (isUserLogin && hasDevice) {
                return 1;
            }
        }

        // Reached with 0 whenever the user is not logged in, or enabled is set, or neither bind
        // mode nor receivers apply.
        return 0;
    }

    public static boolean isAppForeground(Context context) {
        // The lifecycle artifact is used when it is registered; the running-task check is only a
        // fallback.
        final LifecycleMonitor artifact = (LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE");
        if (artifact != null) {
            return !artifact.isBackground();
        }
        return isAppOnTop(context);
    }

    public static boolean isAppOnTop(Context context) {
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager == null) return false;
            // Only the topmost task is fetched; the app counts as on top when that task's top
            // activity belongs to this package.
            List<ActivityManager.RunningTaskInfo> services = activityManager.getRunningTasks(1);
            if (services == null || services.isEmpty()) return false;
            ComponentName cn = services.get(0).topActivity;
            if (cn == null) return false;
            final String packageName = cn.getPackageName();
            if (!TextUtils.isEmpty(packageName) && packageName.equals(context.getPackageName())) {
                // 屏幕锁定时不算前台
                KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
                return keyguardManager == null || !keyguardManager.inKeyguardRestrictedInputMode();
            }
            return false;
        } catch (Throwable e) {
            // Any throwable is treated as not on top.
            return false;
        }
    }

}
