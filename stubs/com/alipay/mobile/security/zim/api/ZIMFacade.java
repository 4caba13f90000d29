// Stand-in for the face-verification SDK's ZIMFacade: the verification service and its camera can't be had, so every
// verification answers "not available" (never verified).
package com.alipay.mobile.security.zim.api;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class ZIMFacade {

    /** The code of a verification that can't be made here. */
    public static final int CODE_NOT_AVAILABLE = 1001;

    ZIMFacade() {
    }

    /** The device's description that the server needs to start a verification. */
    public static String getMetaInfos(Context context) {
        return "{\"deviceType\":\"android\",\"deviceModel\":\"" + Build.MODEL + "\",\"osVersion\":\""
                + Build.VERSION.RELEASE + "\"}";
    }

    public void verify(String zimId, Map<String, String> params, final ZIMCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ZIMResponse response = new ZIMResponse();
                response.code = CODE_NOT_AVAILABLE;
                response.reason = "face verification is not available on this device";
                callback.response(response);
            }
        });
    }

    public void destroy() {
    }
}
