// Stand-in for the payment provider's device security SDK (its native guard can't be had): the device token is a random id kept for the install.
package com.alipay.apmobilesecuritysdk.face;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class APSecuritySdk {
    private static APSecuritySdk instance;
    private final Context context;

    private APSecuritySdk(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized APSecuritySdk getInstance(Context context) {
        if (instance == null) {
            instance = new APSecuritySdk(context);
        }
        return instance;
    }

    /** The install's device token, made on first use. */
    public TokenResult getTokenResult() {
        SharedPreferences prefs = context.getSharedPreferences("apsecuritysdk", Context.MODE_PRIVATE);
        String apdid = prefs.getString("apdid", null);
        if (apdid == null) {
            apdid = UUID.randomUUID().toString();
            prefs.edit().putString("apdid", apdid).apply();
        }
        TokenResult result = new TokenResult();
        result.apdid = apdid;
        return result;
    }

    public static class TokenResult {
        public String apdid;
    }
}
