// Stand-in for the device fingerprint SDK (its server can't be had): the token is a random id kept for this install.
package com.taobao.dp;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class DeviceSecuritySDK {
    private static DeviceSecuritySDK sInstance;
    private final SharedPreferences prefs;

    private DeviceSecuritySDK(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("device_security", Context.MODE_PRIVATE);
    }

    public static synchronized DeviceSecuritySDK getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DeviceSecuritySDK(context);
        }
        return sInstance;
    }

    public String getSecurityToken() {
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("token", token).apply();
        }
        return token;
    }
}
