package com.alibaba.android.teleconf.sdk.idl.model;

/** One member of a conference as the server lists it: the user and the status code. */
public class VideoConferenceMemberInfoModel {
    public Long uid;
    public Integer status;
}
