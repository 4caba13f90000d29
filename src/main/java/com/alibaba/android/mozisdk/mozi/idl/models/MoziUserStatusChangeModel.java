package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.List;

/** A member's status change (mic, camera, attendance) and the ids of the fields that changed. */
public class MoziUserStatusChangeModel {
    public String conferenceId;
    public MoziConfUserModel user;
    public List<Integer> changeFields;
}
