// Stand-in for the newer face-verification SDK's ZIMFacade: the verification service and its camera can't be had,
// so every verification answers "not available" (never verified).
package com.alipay.mobile.security.zim_zoloz.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

/**
 * Ignores the params and the progress callback and opens no camera, unlike the real SDK, which
 * runs a camera face check.
 */
public class ZIMFacade {

    ZIMFacade() {
    }

    public static String getMetaInfos(Context context) {
        return com.alipay.mobile.security.zim.api.ZIMFacade.getMetaInfos(context);
    }

    public void verify(String zimId, Map<String, String> params, ZIMCallback callback) {
        verify(zimId, params, callback, null);
    }

    public void verify(String zimId, Map<String, String> params, final ZIMCallback callback,
                       ZimProgressCallback progress) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ZIMResponse response = new ZIMResponse();
                response.code = com.alipay.mobile.security.zim.api.ZIMFacade.CODE_NOT_AVAILABLE;
                response.reason = "face verification is not available on this device";
                callback.response(response);
            }
        });
    }

    public void destroy() {
    }
}
