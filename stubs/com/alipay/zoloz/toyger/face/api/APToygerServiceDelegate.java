// Stand-in for the toyger face SDK's APToygerServiceDelegate: receives the result of each frame's face detection.
package com.alipay.zoloz.toyger.face.api;

public interface APToygerServiceDelegate {
    void onFrameDetected(APToygerFrameFaceDetail detail);
}
