/*
 * Holds projection-wide constants and capability checks: a link pattern, a URL builder on a fixed
 * HTTPS host, a device support check, and the share-status enum whose tags give each state's text
 * form.
 */
package com.alibaba.android.projection.data;

import android.os.Build;

import java.util.HashMap;
import java.util.regex.Pattern;

import unnamed.AppUtils;

public final class FocusConstants {
    /**
     * Matches the whole string: one of three schemes, one of two hosts, and no whitespace after
     * the host.
     */
    public static final Pattern linkPattern = Pattern.compile("^(https|http|dingtalk)://(qr.dingtalk.com|dingtalkclient)[^\\s]*$");

    public static String buildUrl(String action, HashMap<String, Object> params) {
        String baseUrl = "https://qr.dingtalk.com";
        return baseUrl + action;
    }

    public static boolean isSupported() {
        // Support requires API level 21 or higher and no feature restriction reported by AppUtils.
        if (AppUtils.isFeatureRestricted() || Build.VERSION.SDK_INT < 21) {
            return false;
        }
        return true;
    }

    public static boolean isAvailable() {
        int sdkVersion = Build.VERSION.SDK_INT;
        return true;
    }

    /**
     * tag() returns the text form, for example Running gives "started".
     */
    public enum AppShareStatus {
        Unknown("unknow"),
        Idle("idle"),
        Preparing("processing"),
        Running("started");
        
        private String tag;

        private AppShareStatus(String aTag) {
            this.tag = aTag;
        }

        public final String tag() {
            return this.tag;
        }
    }
}
