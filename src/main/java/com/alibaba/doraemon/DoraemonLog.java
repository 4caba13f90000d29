package com.alibaba.doraemon;

import android.util.Log;

/** The framework's log: lines go to the Android log under their tag. */
public final class DoraemonLog {

    private DoraemonLog() {
    }

    public static void outLogError(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
