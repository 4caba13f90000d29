package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The light-app sessions of open pages, by the page's host: the corp a page was opened for. A page
 * whose host holds no session is tied to no corp.
 */
public final class LightAppSessionManager {
    private static final LightAppSessionManager INSTANCE = new LightAppSessionManager();
    private final Map<String, Session> sessions = new ConcurrentHashMap<String, Session>();

    public static LightAppSessionManager getInstance() {
        return INSTANCE;
    }

    public Session getSession(String url) {
        String host = hostOf(url);
        return host == null ? null : sessions.get(host);
    }

    /** Ties the pages of the url's host to a corp. */
    public void putSession(String url, Session session) {
        String host = hostOf(url);
        if (host != null && session != null) {
            sessions.put(host, session);
        }
    }

    private static String hostOf(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String host = Uri.parse(url).getHost();
        return TextUtils.isEmpty(host) ? null : host;
    }

    /** One page session: the corp it acts for. */
    public static final class Session {
        public String corpId;
    }
}
