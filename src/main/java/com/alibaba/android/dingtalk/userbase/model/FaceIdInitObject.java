package com.alibaba.android.dingtalk.userbase.model;

import unnamed.FaceIdInitResponse;

public class FaceIdInitObject {
    public int status;
    public String zimId;

    public static void fromIdl(FaceIdInitResponse faceIdInitResponse) {
    }
}
