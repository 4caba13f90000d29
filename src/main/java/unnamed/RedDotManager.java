package unnamed;

import com.alibaba.dingtalk.oabase.models.MicroAPPObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The red dots of the micro apps in the chat's plus panel: per user, each app's count of news. A
 * dot shows while the count is above the one stored when the user last opened the app.
 */
public final class RedDotManager {
    private static final RedDotManager INSTANCE = new RedDotManager();

    /** uid -> (app id -> count of news). */
    public final Map<Long, HashMap<Long, Integer>> counts = new HashMap<>();

    public static RedDotManager getInstance() {
        return INSTANCE;
    }

    public static String buildKey(long appId) {
        return "pref_key_app_red_dot_" + appId;
    }

    /** Makes sure the current user has an entry; force drops what was kept for them. */
    public void refresh(boolean force) {
        long uid = AppContextHolder.getInstance().accountManager.getCurrentUid();
        if (force || !counts.containsKey(uid)) {
            counts.put(uid, new HashMap<Long, Integer>());
        }
    }

    /** The app has news: its count for the current user goes to count. */
    public void setCount(long appId, int count) {
        refresh(false);
        counts.get(AppContextHolder.getInstance().accountManager.getCurrentUid()).put(appId, count);
    }

    /** The user opened the app: its count now is the one seen, so its dot goes. */
    public void markRead(MicroAPPObject app) {
        HashMap<Long, Integer> map = counts.get(AppContextHolder.getInstance().accountManager.getCurrentUid());
        Integer count = map == null || app == null ? null : map.get(app.appId);
        if (count != null) {
            PreferenceStore.putInt(buildKey(app.appId), count);
        }
    }
}
