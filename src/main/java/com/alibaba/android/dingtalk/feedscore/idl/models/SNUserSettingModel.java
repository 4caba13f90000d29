package com.alibaba.android.dingtalk.feedscore.idl.models;

/** Back-end model of the user's circle settings, handed on as received. */
public class SNUserSettingModel implements java.io.Serializable {
    /** The cover pictures the user may choose for the circle. */
    public java.util.List<com.alibaba.android.dingtalk.feedscore.idl.objects.SNCoverObject> covers;
}
