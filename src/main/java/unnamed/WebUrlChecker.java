package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Which web pages must be loaded fresh each time (the dialog page stamps their address): pages
 * on the hosts kept here.
 */
public final class WebUrlChecker {
    private static final WebUrlChecker INSTANCE = new WebUrlChecker();

    private final Set<String> hosts = new CopyOnWriteArraySet<>();

    private WebUrlChecker() {
    }

    public static WebUrlChecker getInstance() {
        return INSTANCE;
    }

    public void addHost(String host) {
        if (!TextUtils.isEmpty(host)) {
            hosts.add(host.toLowerCase());
        }
    }

    public boolean isUrlMatched(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        return host != null && hosts.contains(host.toLowerCase());
    }
}
