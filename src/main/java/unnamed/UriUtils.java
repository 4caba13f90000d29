/*
 * Reads query parameters from Android Uri objects and appends an spm parameter to URL strings.
 * Reads fall back to a case-insensitive name match. Appending rebuilds the URL with java.net.URI,
 * is gated by a config switch, and returns the input unchanged when a parameter is missing,
 * already present, or the URL fails to parse.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;

import java.net.URI;
import java.util.Set;

/**
 * URI、URL 相关工具类
 */
public final class UriUtils {

    /**
     * The exact name is tried first; if that yields null or empty, the first query name that is
     * equal ignoring case is used, so "MAC=1" is found for "mac". This second lookup can itself
     * return an empty string.
     */
    public static String getQueryParam(Uri uri, String paramName) {
        if (uri == null || TextUtils.isEmpty(paramName)) return null;
        String value = uri.getQueryParameter(paramName);
        if (TextUtils.isEmpty(value)) {
            Set<String> queryParameters = uri.getQueryParameterNames();
            if (queryParameters != null && queryParameters.size() > 0) {
                String ignoreCaseValue = null;
                paramName = paramName.toLowerCase();
                for (String s : queryParameters) {
                    if (s != null && s.toLowerCase().equals(paramName)) {
                        ignoreCaseValue = s;
                        break;
                    }
                }
                if (!TextUtils.isEmpty(ignoreCaseValue)) {
                    return uri.getQueryParameter(ignoreCaseValue);
                }
            }
            return null;
        }
        return value;
    }

    private static String appendQueryParam(String url, String paramName, String paramValue) {
        String result = url;
        try {
            if (TextUtils.isEmpty(url) || TextUtils.isEmpty(paramName)) {
                return result;
            }

            // A malformed URL makes the URI constructor throw; that is caught below, and the input
            // string is returned.
            URI uri = new URI(url);
            DDStringBuilder builder = DDStringBuilderProxy.getDDStringBuilder();
            String query = uri.getQuery();
            if (!TextUtils.isEmpty(query)) {
                // A query that already contains the name followed by "=" is left as it is, so the
                // parameter is not added twice.
                if (query.contains(AppStringUtils.concat(paramName, "="))) {
                    HardwareLogger.logHardware(TAG, AppStringUtils.concat("include param: ", paramName));
                    return result;
                }

                builder.append(query).append('&');
            }

            builder.append(paramName).append("=").append(paramValue);
            // The five-argument URI constructor quotes characters that are not legal in a query;
            // for a query "a=1" and the value "x", the new query is "a=1&spm=x".
            URI appendUri = new URI(uri.getScheme(), uri.getAuthority(), uri.getPath(), builder.toString(), uri.getFragment());
            result = appendUri.toString();
        } catch (Exception e) {
            HardwareLogger.logHardware(TAG, AppStringUtils.concat("exp = ", e.getMessage()));
        }

        return result;
    }

    public static String appendSpmParam(String url, String spmUrl) {
        // Defaults to true, so the parameter is appended unless the config center turns this off.
        boolean spmEnable = MainModuleInterface.getInstance().getConfigBoolean("sdevice",
                "config_spmurl_enable", true);
        if (!spmEnable) {
            return url;
        }
        return appendQueryParam(url, "spm", spmUrl);
    }

    private static final String TAG = "UriUtils";
}
