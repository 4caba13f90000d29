// Stand-in for the toyger face SDK's detector: its native detection engine can't be had, so each frame is
// reported to the delegate as one without a face; a paused service drops frames.
package com.alipay.zoloz.toyger.face.api;

import android.content.Context;

public class APToygerServiceImpl implements APToygerService {
    private APToygerServiceDelegate delegate;
    private boolean open;
    private boolean paused;

    @Override
    public void initService(Context context) {
        open = true;
    }

    @Override
    public void setDelegate(APToygerServiceDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void detectFace(byte[] yuvData, int width, int height, int angle) {
        APToygerServiceDelegate d = delegate;
        if (open && !paused && d != null) {
            d.onFrameDetected(new APToygerFrameFaceDetail(yuvData, width, height, angle));
        }
    }

    @Override
    public void pause() {
        paused = true;
    }

    @Override
    public void resume() {
        paused = false;
    }

    @Override
    public void closeService() {
        open = false;
        delegate = null;
    }
}
