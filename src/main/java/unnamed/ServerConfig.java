/*
 * Resolves configuration values, mostly gateway and home URLs, for one of five server environments
 * held in static maps. The environment defaults to online-server. When EnvChecker reports enabled,
 * getConfig replaces it with a server_type stored in preferences, and the static field keeps that
 * choice for later calls to getUrl and isNonOnlineServer. In that mode the keys disable_uc and
 * allow_all are read directly from preferences instead of from the maps.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

public final class ServerConfig {

    /**
     * Shared by getUrl, getServerType and isNonOnlineServer; only getConfig changes it.
     */
    private static String serverType = "online-server";

    private static HashMap<String, String> onlineUrls;
    private static HashMap<String, String> preUrls;
    private static HashMap<String, String> stableUrls;
    private static HashMap<String, String> sitUrls;
    private static HashMap<String, String> devUrls;

    static {
        // Each map holds the same four keys; evn numbers the environment, and stable and dev both
        // use 4.
        onlineUrls = new HashMap<>();
        onlineUrls.put("gateway_url", "https://gw.bank.example/mgw.htm");
        onlineUrls.put("alipay_gateway_url", "https://mobilegw.alipay.com/mgw.htm");
        onlineUrls.put("home_url", "https://home.bank.example/render/p/s/account/www/");
        onlineUrls.put("evn", "1");

        preUrls = new HashMap<>();
        preUrls.put("gateway_url", "http://gw-pre.bank.example/mgw.htm");
        preUrls.put("alipay_gateway_url", "https://mobilegwpre.alipay.com/mgw.htm");
        preUrls.put("home_url", "https://home-pre.bank.example/render/p/s/account/www/");
        preUrls.put("evn", "2");

        sitUrls = new HashMap<>();
        sitUrls.put("gateway_url", "http://gw.sit.bank-test.example/mgw.htm");
        sitUrls.put("alipay_gateway_url", "http://mobilegw.test.alipay.net/mgw.htm");
        sitUrls.put("home_url", "http://home.sit.bank-test.example/account/");
        sitUrls.put("evn", "3");

        stableUrls = new HashMap<>();
        stableUrls.put("gateway_url", "http://gw.stable.bank-test.example/mgw.htm");
        stableUrls.put("alipay_gateway_url", "http://mobilegw.aaa.alipay.net/mgw.htm");
        stableUrls.put("home_url", "http://home.d4231.bank-test.example/account/");
        stableUrls.put("evn", "4");

        devUrls = new HashMap<>();
        devUrls.put("gateway_url", "http://gw.dev.bank-test.example/mgw.htm");
        devUrls.put("alipay_gateway_url", "http://mobilegw.aaa.alipay.net/mgw.htm");
        devUrls.put("home_url", "http://home.d4231.bank-test.example/account/");
        devUrls.put("evn", "4");
    }

    public static boolean isEnabled(Context ctx) {
        return EnvChecker.isEnabled(ctx);
    }

    public static String getConfig(Context context, String key) {
        Context applicationContext = context.getApplicationContext();
        String type;
        if (EnvChecker.isEnabled(applicationContext)) {
            String sType = PreferenceReader.getString(context,
                    "com.mybank.android.phone.config", "server_type", "");
            // An empty stored value keeps whatever environment was set before.
            if (!TextUtils.isEmpty(sType)) serverType = sType;
            if ("disable_uc".equals(key)) {
                type = PreferenceReader.getString(context,
                            "com.mybank.android.phone.config", "disable_uc", "");
            } else if ("allow_all".equals(key)) {
                type = PreferenceReader.getString(context,
                            "com.mybank.android.phone.config", "allow_all", "");
            } else {
                type = getUrl(key);
            }
        } else {
            // With the check disabled, preferences are not read, but a type stored earlier in the
            // static field still applies.
            type = getUrl(key);
        }

        return type;
    }

    /**
     * An unknown type falls back to the online map, and an unknown key gives null. For example,
     * type "sit-server" with key "evn" gives "3".
     */
    private static String getUrl(String key) {
        String type;
        if (serverType.equals("pre-server")) {
            type = preUrls.get(key);
        } else if (serverType.equals("online-server")) {
            type = onlineUrls.get(key);
        } else if (serverType.equals("stable-server")) {
            type = stableUrls.get(key);
        } else if (serverType.equals("sit-server")) {
            type = sitUrls.get(key);
        }  else if (serverType.equals("dev-server")) {
            type = devUrls.get(key);
        } else {
            type = onlineUrls.get(key);
        }
        return type;
    }

    public static String getServerType() {
        return serverType;
    }

    /**
     * Returns false for online-server, pre-server and any unrecognized type.
     */
    public static boolean isNonOnlineServer() {
        if (TextUtils.equals(serverType, "dev-server") ||
                TextUtils.equals(serverType, "stable-server") ||
                TextUtils.equals(serverType, "sit-server")) {
            return true;
        } else {
            return false;
        }
    }
}
