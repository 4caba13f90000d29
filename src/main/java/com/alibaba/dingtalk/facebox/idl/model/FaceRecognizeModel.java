package com.alibaba.dingtalk.facebox.idl.model;

import android.os.Parcel;

public class FaceRecognizeModel {
    public String corpId;
    public Object deviceUid;
    public String faceAttributes;
    public int faceReqNum;
    public Object groupUid;
    public boolean recognizeFace;
    public boolean recognizeLive;
    public int recognizeTimeout;
    public String source;
    public Object userId;

    public void writeToParcel(Parcel parcel, int value) {
    }
}
