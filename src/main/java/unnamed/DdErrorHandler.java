package unnamed;

import android.text.TextUtils;

import com.alibaba.android.mozisdk.conf.IConfSession;

/** Shows conference errors to the user and tells what kind of session or ending a session has. */
public final class DdErrorHandler {
    /** The business type of a screen projection conference. */
    static final String BIZ_TYPE_PROJECTION = "2";

    private DdErrorHandler() {
    }

    /** Shows the error's own message, or the given text when it has none. */
    public static void handle(ErrorInfo error, int fallbackRes) {
        if (error != null && !TextUtils.isEmpty(error.message)) {
            AppUtils.showToast(error.message);
        } else {
            AppUtils.showToast(fallbackRes);
        }
    }

    public static boolean isProjectionSession(IConfSession session) {
        return session != null && session.getConfInfo() != null
            && BIZ_TYPE_PROJECTION.equals(session.getConfInfo().confId);
    }

    /** Whether the conference was ended for everyone: by its host (10004) or found over by the server (65200). */
    public static boolean isTerminated(IConfSession session) {
        if (session == null) {
            return false;
        }
        int endCode = session.getUserCount();
        return endCode == 10004 || endCode == 65200;
    }
}
