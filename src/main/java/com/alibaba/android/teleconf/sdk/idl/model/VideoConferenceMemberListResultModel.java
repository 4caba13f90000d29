package com.alibaba.android.teleconf.sdk.idl.model;

import java.util.List;

/** The server's list of a conference's members with their statuses; code 200 when it holds them. */
public class VideoConferenceMemberListResultModel {
    public Integer code;
    public List<VideoConferenceMemberInfoModel> userList;
}
