// Stand-in for the web container's H5TimeUtil: logs how long a step of page creation took.
package com.alipay.mobile.nebulacore.util;

import android.util.Log;

public final class H5TimeUtil {

    private H5TimeUtil() {
    }

    public static void timeLog(String scene, String step, long startMillis) {
        Log.d("H5TimeUtil", scene + " " + step + " " + (System.currentTimeMillis() - startMillis) + "ms");
    }
}
