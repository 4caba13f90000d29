// Stand-in for the newer face-verification SDK's ZimProgressCallback: also receives the frames and faces seen.
package com.alipay.mobile.security.zim_zoloz.api;

import java.util.Map;

public interface ZimProgressCallback extends ZIMCallback {

    void onHighQualityFrame(Map<String, Object> frame);

    boolean onFaceDetected(Map<String, String> values);
}
