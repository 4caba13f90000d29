// Stand-in for the biometrics SDK's APFDServiceDelegate: receives the result of each frame's face detection.
package com.alipay.mobile.security.bio.face.api;

public interface APFDServiceDelegate {

    void onFrameDetected(APFDFrameFaceDetail detail);
}
