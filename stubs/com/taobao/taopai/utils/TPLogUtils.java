// Stand-in for the recorder SDK's log: Android's log.
package com.taobao.taopai.utils;

import android.util.Log;

public final class TPLogUtils {
    private TPLogUtils() {
    }

    public static void d(String message) {
        Log.d("Taopai", message);
    }
}
