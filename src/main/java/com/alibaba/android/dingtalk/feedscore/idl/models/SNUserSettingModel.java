package com.alibaba.android.dingtalk.feedscore.idl.models;

/** Back-end model of the user's circle settings, handed on as received. */
public class SNUserSettingModel implements java.io.Serializable {
}
