package com.alibaba.dingtalk.facebox.model;

import android.graphics.RectF;
import android.os.Parcel;

public class TransformFrameArgument {
    public RectF extendFaceSize;
    public int faceQuality;
    public int maxImageWidth;
    public int quality;

    public void writeToParcel(Parcel parcel, int value) {
    }
}
