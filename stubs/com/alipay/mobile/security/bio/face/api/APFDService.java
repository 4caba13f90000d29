// Stand-in for the biometrics SDK's APFDService: face detection on camera frames.
package com.alipay.mobile.security.bio.face.api;

import android.content.Context;

public interface APFDService {

    void initService(Context context);

    void setDelegate(APFDServiceDelegate delegate);

    void detectFace(byte[] yuvData, int width, int height, int angle);

    void closeService();
}
