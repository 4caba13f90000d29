package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The hosts whose pages may call the app's native features (a domain matches itself and its
 * subdomains, a leading "." only subdomains); pages from this device's files always may.
 */
public final class DomainWhiteList {
    public static final Set<String> domains = new CopyOnWriteArraySet<String>();

    private DomainWhiteList() {
    }

    public static boolean isInWhiteList(String url, String realUrl) {
        String target = !TextUtils.isEmpty(realUrl) ? realUrl : url;
        if (TextUtils.isEmpty(target)) {
            return false;
        }
        Uri uri = Uri.parse(target);
        if ("file".equals(uri.getScheme())) {
            return true;
        }
        String host = uri.getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        for (String domain : domains) {
            if (domain.startsWith(".") ? host.endsWith(domain) : host.equals(domain) || host.endsWith("." + domain)) {
                return true;
            }
        }
        return false;
    }
}
