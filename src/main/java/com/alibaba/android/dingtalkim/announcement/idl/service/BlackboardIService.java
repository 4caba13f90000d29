package com.alibaba.android.dingtalkim.announcement.idl.service;

import com.laiwang.idl.AppName;

import unnamed.ApiCallback2;
import unnamed.IdlService;
import unnamed.ManagePermissionResult;

/** Remote group-announcement (blackboard) API: whether the user may manage a group's announcements. */
@AppName("DD")
public interface BlackboardIService extends IdlService {
    void canManage(String cid, ApiCallback2<ManagePermissionResult> callback);
}
