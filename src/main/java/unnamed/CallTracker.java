package unnamed;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;

/** Traces the calls that the user opens: who was called and when. */
public final class CallTracker {
    private CallTracker() {
    }

    public static void start(UserIdentityObject callee) {
        if (callee != null) {
            TraceLog.log("tele_conf", "CallTracker", "call start: " + callee.uid + " at " + System.currentTimeMillis());
        }
    }
}
