package com.alibaba.dingtalk.facebox.detector;

import android.os.Parcel;

public class FaceDetecteFrame {
    public Object faceQuality;
    public Object faceSize;
    public Object imaegFormat;
    public Object imageAngle;
    public Object imageHeight;
    public Object imageWidth;
    public Object isBlinked;
    public boolean isMirror;
    public int landmarkScore;

    public void recycle() {
    }

    public void writeToParcel(Parcel parcel, int value) {
    }
    public Object imageData;
}
