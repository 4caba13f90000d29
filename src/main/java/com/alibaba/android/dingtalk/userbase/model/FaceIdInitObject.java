package com.alibaba.android.dingtalk.userbase.model;

import unnamed.FaceIdInitResponse;

public class FaceIdInitObject {
    public int status;
    public String zimId;

    /** The started face check from the back end's answer; null for no answer. */
    public static FaceIdInitObject fromIdl(FaceIdInitResponse faceIdInitResponse) {
        if (faceIdInitResponse == null) {
            return null;
        }
        FaceIdInitObject object = new FaceIdInitObject();
        object.status = faceIdInitResponse.status == null ? 0 : faceIdInitResponse.status;
        object.zimId = faceIdInitResponse.zimId;
        return object;
    }
}
