// Stand-in for the biometrics SDK's face detector: its native detection engine can't be had, so each frame is
// reported to the delegate as one without a face.
package com.alipay.mobile.security.bio.face.api;

import android.content.Context;

public class APFDServiceImpl implements APFDService {

    private APFDServiceDelegate delegate;
    private boolean open;

    @Override
    public void initService(Context context) {
        open = true;
    }

    @Override
    public void setDelegate(APFDServiceDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void detectFace(byte[] yuvData, int width, int height, int angle) {
        APFDServiceDelegate d = delegate;
        if (open && d != null) {
            d.onFrameDetected(new APFDFrameFaceDetail(yuvData, width, height));
        }
    }

    @Override
    public void closeService() {
        open = false;
        delegate = null;
    }
}
