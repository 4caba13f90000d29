// Stand-in for the app framework Doraemon's URL helpers.
package com.alibaba.doraemon.utils;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class UrlUtil {

    /** The URL with {@code key=value} added to its query (the value encoded); the URL as is for an empty key. */
    public static String addParam(String url, String key, Object value) {
        if (url == null || key == null || key.length() == 0) {
            return url;
        }
        String v = value == null ? "" : String.valueOf(value);
        int hash = url.indexOf('#');
        String fragment = hash >= 0 ? url.substring(hash) : "";
        String base = hash >= 0 ? url.substring(0, hash) : url;
        String sep = base.indexOf('?') < 0 ? "?" : (base.endsWith("?") || base.endsWith("&") ? "" : "&");
        return base + sep + Uri.encode(key) + "=" + Uri.encode(v) + fragment;
    }

    /** The URL's query parameters, decoded; empty when it has none. */
    public static Map<String, String> getParamMap(String url) {
        Map<String, String> map = new HashMap<>();
        if (url == null) {
            return map;
        }
        Uri uri = Uri.parse(url);
        if (uri.isOpaque()) {
            return map;
        }
        for (String name : uri.getQueryParameterNames()) {
            map.put(name, uri.getQueryParameter(name));
        }
        return map;
    }
}
