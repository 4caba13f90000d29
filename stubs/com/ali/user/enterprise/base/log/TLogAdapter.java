// Stand-in for the enterprise sign-in SDK's TLogAdapter: its debug log, written to Android's.
package com.ali.user.enterprise.base.log;

import android.util.Log;

public final class TLogAdapter {

    private TLogAdapter() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
