// Stand-in for the enterprise sign-in SDK's secure storage: the stored sessions (kept in memory, there is no secure
// element here) and the risk-control data sent with a sign-in (none).
package com.ali.user.enterprise.base.storage;

import com.ali.user.enterprise.base.data.SessionModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SecurityGuardManagerWraper {

    private static final List<SessionModel> SESSIONS = new ArrayList<SessionModel>();

    private SecurityGuardManagerWraper() {
    }

    public static synchronized List<SessionModel> getSessionListFromFile() {
        return SESSIONS.isEmpty() ? null : new ArrayList<SessionModel>(SESSIONS);
    }

    public static synchronized void putSessionModelToFile(SessionModel model) {
        if (model != null) {
            SESSIONS.add(0, model);
        }
    }

    public static Map<String, String> buildWSecurityData() {
        return new HashMap<String, String>();
    }
}
