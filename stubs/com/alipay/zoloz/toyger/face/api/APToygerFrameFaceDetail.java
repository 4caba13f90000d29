// Stand-in for the toyger face SDK's APToygerFrameFaceDetail: what face detection found in one camera frame.
package com.alipay.zoloz.toyger.face.api;

import android.graphics.RectF;

public class APToygerFrameFaceDetail {
    public boolean hasFace;
    /** The face's bounds, as fractions of the frame. */
    public RectF faceRect = new RectF();
    public int width;
    public int height;
    /** The frame's rotation in degrees. */
    public int rotation;
    public float yaw;
    public float pitch;
    public float faceQuality;
    public float faceBrightness;
    public float blurnessMotion;
    public float faceIntegrity;
    public float mouthOcclusion;
    public float eyeLeftOcclusion;
    public float eyeRightOcclusion;
    /** Null when the detector didn't tell. */
    public Boolean isBlinked;
    private final byte[] yuvData;

    public APToygerFrameFaceDetail(byte[] yuvData, int width, int height, int rotation) {
        this.yuvData = yuvData;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
    }

    public byte[] getYUVData() {
        return yuvData;
    }
}
