package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.List;

/** A conference as the conference server describes it: its id, title, business type, lock state and members. */
public class MoziConfInfoModel {
    public String conferenceId;
    public String title;
    public String bizType;
    public String extInfo;
    public String confType;
    public Long startTime;
    public Integer lockStatus;
    public List<MoziConfUserModel> userList;
    public Integer mediaStatus;
    public String password;
    public String hostName;
}
