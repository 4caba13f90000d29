// Stand-in for the compositor's picture output: a captured frame is handed to the capture callback.
package com.taobao.taopai.stage;

import android.graphics.Bitmap;

public class BitmapOutputExtension {
    public interface CaptureCallback {
        void captured(Bitmap bitmap);
    }

    private CaptureCallback captureCallback;

    public void setCaptureCallback(CaptureCallback callback) {
        captureCallback = callback;
    }

    public void capture(Bitmap frame) {
        if (captureCallback != null) {
            captureCallback.captured(frame);
        }
    }
}
