// Stand-in for the toyger face SDK's APToygerService: face detection on camera frames.
package com.alipay.zoloz.toyger.face.api;

import android.content.Context;

public interface APToygerService {
    void initService(Context context);

    void setDelegate(APToygerServiceDelegate delegate);

    void detectFace(byte[] yuvData, int width, int height, int angle);

    void pause();

    void resume();

    void closeService();
}
