package com.alibaba.android.dingtalk.userbase.model;

public class UserProfileSettingsObject {
}
