package unnamed;

import com.alibaba.android.dingtalkim.monitor.BizType;
import com.alibaba.mtl.appmonitor.AppMonitor;

/** Reports the outcome of an IM business to the app monitor: a success, or a failure with its code. */
public final class MonitorTracker {
    private static final String MODULE = "IM";

    private MonitorTracker() {
    }

    public static void track(BizType type) {
        AppMonitor.Alarm.commitSuccess(MODULE, type.name(), null);
    }

    public static void track(BizType type, String code, String reason) {
        AppMonitor.Alarm.commitFail(MODULE, type.name(), null, code, reason);
    }
}
