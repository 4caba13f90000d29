// Stand-in for the biometrics SDK's APFDFrameFaceDetail: what face detection found in one camera frame.
package com.alipay.mobile.security.bio.face.api;

import android.graphics.RectF;

public class APFDFrameFaceDetail {

    public boolean hasFace;
    /** The face's bounds, as fractions of the frame. */
    public RectF faceRect = new RectF();
    public int width;
    public int height;
    public float faceQuality;
    public float faceBrightness;
    public float blurnessMotion;
    public float faceIntegrity;
    public float mouthOcclusion;
    public float eyeLeftOcclusion;
    public float eyeRightOcclusion;
    private final byte[] yuvData;

    public APFDFrameFaceDetail(byte[] yuvData, int width, int height) {
        this.yuvData = yuvData;
        this.width = width;
        this.height = height;
    }

    public byte[] getYUVData() {
        return yuvData;
    }
}
