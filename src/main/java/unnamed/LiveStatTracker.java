/*
 * Sends a tracking event through TrackUtil with the user id, org id, conversation id and live UUID
 * as parameters. The two methods differ only in their session source: the first reads
 * LiveSession's cid and the second LiveSessionInfo's conversationId.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class LiveStatTracker {
    public static void reportLiveEvent(String name) {
        try {
            // The numeric ids go through String.valueOf, so every tracked parameter is a string;
            // for example, user id 42 is sent as "42".
            String userId =String.valueOf(UserAccountManager.getInstance().getUserId());
            String cid = LiveSession.getInstance().cid;
            String orgId =String.valueOf(UserAccountManager.getInstance().getOrgId());
            String uuid = LiveSession.getInstance().getUuid();
            Map params = new HashMap();
            params.put("userId", userId);
            params.put("cid", cid);
            params.put("orgId", orgId);
            params.put("liveUuid", uuid);
            TrackUtil.track(name, params);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void reportLiveEventAlt(String name) {
        try {
            String userId = String.valueOf(UserAccountManager.getInstance().getUserId());
            String orgId = String.valueOf(UserAccountManager.getInstance().getOrgId());
            String cid = LiveSessionInfo.getInstance().conversationId;
            String uuid = LiveSessionInfo.getInstance().getUuid();
            Map params = new HashMap();
            params.put("userId", userId);
            params.put("cid", cid);
            params.put("orgId", orgId);
            params.put("liveUuid", uuid);
            TrackUtil.track(name, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
