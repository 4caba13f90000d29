package unnamed;

import com.alibaba.android.mozisdk.conf.IConfSession;

/** Checks on a conference session. */
public final class ConfSessionUtils {
    private ConfSessionUtils() {
    }

    /** A session that has not ended. */
    public static boolean isValid(IConfSession session) {
        return session != null && session.getState() != IConfSession.ConfState.Ended;
    }

    /** A locked conference, where only its host controls the members' media. */
    public static boolean isRestrictedConf(IConfSession session) {
        return session != null && session.getConfInfo() != null && session.getConfInfo().isLocked();
    }
}
