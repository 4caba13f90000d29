package com.alibaba.android.dingtalk.userbase.service;

import unnamed.ApiCallback2;
import unnamed.LoginExtension;
import unnamed.LogoutModel;

/** The sign-in back end's face-login service. */
public interface LoginIService {
    void checkFaceId(String mobile, int type, int scene, Object callback);

    void checkVerifyCode(String key, String key2, int value, ApiCallback2<?> callback);

    void faceIdLogin(String key, String key2, String key3, String key4, String key5, LoginExtension loginExtension, String key6, Object callback);

    void getAuthSign(String key, int value, ApiCallback2<?> callback);

    void logout(LogoutModel logoutModel, ApiCallback2<Void> apiCallback2);

    void needInit(String key, ApiCallback2<?> callback);

    void sendVerifyCode(String key, int value, int value2, ApiCallback2<?> callback);

    void showUsersForVerify(String key, String key2, ApiCallback2<?> callback);
}
