// Stand-in for the mini-app engine's bundle helpers (com.alibaba.ariver).
package com.alibaba.ariver.kernel.common.utils;

import android.os.Bundle;

public final class BundleUtils {
    private BundleUtils() {
    }

    /** A copy of the bundle (null stays null). */
    public static Bundle clone(Bundle bundle) {
        return bundle != null ? new Bundle(bundle) : null;
    }

    public static String getString(Bundle bundle, String key) {
        return bundle != null ? bundle.getString(key) : null;
    }

    /** A boolean, or "true"/"false" text, under the key; else the default. */
    public static boolean getBoolean(Bundle bundle, String key, boolean def) {
        if (bundle == null || !bundle.containsKey(key)) {
            return def;
        }
        Object value = bundle.get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return value instanceof String ? Boolean.parseBoolean((String) value) : def;
    }
}
