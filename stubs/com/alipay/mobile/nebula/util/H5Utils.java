// Stand-in for the web container's H5Utils: typed reads of bundles and JSON, JSON parsing (through the fastjson
// stand-in) and the container's process facts.
package com.alipay.mobile.nebula.util;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.service.H5Service;
import com.alipay.mobile.nebulacore.Nebula;

public final class H5Utils {

    private H5Utils() {
    }

    public static String getString(Bundle bundle, String key) {
        return getString(bundle, key, "");
    }

    public static String getString(Bundle bundle, String key, String defaultValue) {
        if (bundle == null || key == null) {
            return defaultValue;
        }
        Object value = bundle.get(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    public static boolean getBoolean(Bundle bundle, String key, boolean defaultValue) {
        if (bundle == null || key == null) {
            return defaultValue;
        }
        Object value = bundle.get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof String) {
            return "true".equalsIgnoreCase((String) value) || "YES".equalsIgnoreCase((String) value);
        }
        return defaultValue;
    }

    public static int getInt(Bundle bundle, String key, int defaultValue) {
        if (bundle == null || key == null) {
            return defaultValue;
        }
        Object value = bundle.get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return Integer.parseInt(((String) value).trim());
            } catch (NumberFormatException ignored) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    public static int getInt(JSONObject json, String key, int defaultValue) {
        if (json == null || !json.containsKey(key)) {
            return defaultValue;
        }
        try {
            Integer value = json.getInteger(key);
            return value == null ? defaultValue : value;
        } catch (JSONException e) {
            return defaultValue;
        }
    }

    public static JSONArray getJSONArray(JSONObject json, String key, JSONArray defaultValue) {
        if (json == null || !json.containsKey(key)) {
            return defaultValue;
        }
        try {
            JSONArray value = json.getJSONArray(key);
            return value == null ? defaultValue : value;
        } catch (JSONException e) {
            return defaultValue;
        }
    }

    /** The JSON object of the text, or null when it is empty or not an object. */
    public static JSONObject parseObject(String text) {
        if (text == null || text.length() == 0) {
            return null;
        }
        try {
            return JSON.parseObject(text);
        } catch (JSONException e) {
            return null;
        }
    }

    /** The JSON array of the text, or null when it is empty or not an array. */
    public static JSONArray parseArray(String text) {
        if (text == null || text.length() == 0) {
            return null;
        }
        try {
            return JSON.parseArray(text);
        } catch (JSONException e) {
            return null;
        }
    }

    /** The container runs in the app's own process, never in a separate mini-app process. */
    public static boolean isInTinyProcess() {
        return false;
    }

    /** The container is hosted by this app, not by the payment provider's wallet. */
    public static boolean isInWallet() {
        return false;
    }

    public static Object findServiceByInterface(String interfaceName) {
        return H5Service.class.getName().equals(interfaceName) ? Nebula.getService() : null;
    }
}
