package com.alibaba.android.dingtalk.userbase.service;


public class LoginIService {

    public void checkFaceId(String key, int value, int value2, ProfileLoginClient$5 profileLoginClient$5) {
    }
}
