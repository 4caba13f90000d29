package com.alibaba.android.mozisdk.mozi.idl.models;

/** One member of a conference as the conference server sends and takes it: the user, the device and their status codes. */
public class MoziConfUserModel {
    public String userId;
    public String uidDomain;
    public String participantId;
    public String deviceId;
    public String deviceType;
    public String nick;
    public Integer role;
    public Integer attendStatus;
    public Integer subStatus;
    public String rejectDescription;
    public Integer micStatus;
    public Integer cameraStatus;
    public Integer recordStatus;
    public Long startTimestamp;
}
