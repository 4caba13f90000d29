package com.alibaba.dingtalk.facebox.detector;

import android.graphics.Rect;
import android.os.Parcel;

public class FaceDetecteFrame {
    public float faceQuality;
    public Rect faceSize;
    public int imaegFormat;
    public int imageAngle;
    public int imageHeight;
    public int imageWidth;
    public boolean isBlinked;
    public boolean isMirror;
    public float landmarkScore;

    public void recycle() {
    }

    public void writeToParcel(Parcel parcel, int value) {
    }
    public byte[] imageData;
}
