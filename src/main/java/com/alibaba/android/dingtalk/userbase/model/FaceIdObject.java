package com.alibaba.android.dingtalk.userbase.model;

import unnamed.FaceIdResponse;

public class FaceIdObject {
    public boolean enabled;
    public Object type;

    /** The face sign-in setting from the back end's answer; null for no answer. */
    public static FaceIdObject fromIdl(FaceIdResponse faceIdResponse) {
        if (faceIdResponse == null) {
            return null;
        }
        FaceIdObject object = new FaceIdObject();
        object.enabled = faceIdResponse.enabled != null && faceIdResponse.enabled;
        object.type = faceIdResponse.type;
        return object;
    }
}
