// Stand-in for the biometrics SDK's BioLog: its log, written to Android's.
package com.alipay.mobile.security.bio.utils;

import android.util.Log;

public final class BioLog {

    private BioLog() {
    }

    public static void i(String message) {
        Log.i("BioLog", String.valueOf(message));
    }
}
