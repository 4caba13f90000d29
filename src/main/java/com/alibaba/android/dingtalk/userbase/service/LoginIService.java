package com.alibaba.android.dingtalk.userbase.service;

/** The sign-in back end's face-login service. */
public interface LoginIService {
    void checkFaceId(String mobile, int type, int scene, Object callback);
}
