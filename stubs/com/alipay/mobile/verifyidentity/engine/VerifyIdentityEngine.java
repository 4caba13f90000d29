// Stand-in for the identity-verification SDK's engine: its biometrics can't be had, so the device offers none.
package com.alipay.mobile.verifyidentity.engine;

import android.content.Context;

public final class VerifyIdentityEngine {

    private static final VerifyIdentityEngine INSTANCE = new VerifyIdentityEngine();

    private VerifyIdentityEngine() {
    }

    public static VerifyIdentityEngine getInstance(Context context) {
        return INSTANCE;
    }

    /** The device's biometrics as JSON: none. */
    public String getBioInfo() {
        return "{}";
    }
}
