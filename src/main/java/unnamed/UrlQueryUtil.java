/*
 * Appends one key=value query parameter to a URL unless the key text already appears in it.
 */
package unnamed;

import android.text.TextUtils;

public final class UrlQueryUtil {

    public static String appendQueryParam(String originUrl, String key, String value) {
        String newUrl = originUrl;

        // A null or empty URL is returned as is. Otherwise "a" becomes "a?k=v" and "a?x=1" becomes
        // "a?x=1&k=v". The presence test is a substring check over the whole URL, so key "id"
        // counts as present in "a?uid=1".
        if (!TextUtils.isEmpty(newUrl)) {
            if (!newUrl.contains(key)) {
                if (newUrl.contains("?")) {
                    newUrl = AppStringUtils.concat(newUrl, "&", key, "=", value);
                } else {
                    newUrl = AppStringUtils.concat(newUrl, "?", key, "=", value);
                }
            }
        }

        return newUrl;
    }
}
