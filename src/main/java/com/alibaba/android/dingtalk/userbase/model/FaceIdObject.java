package com.alibaba.android.dingtalk.userbase.model;

import unnamed.FaceIdResponse;

public class FaceIdObject {
    public boolean enabled;
    public Object type;

    public static void fromIdl(FaceIdResponse faceIdResponse) {
    }
}
