package com.alibaba.dingtalk.cspace.idl.service;

import com.laiwang.idl.AppName;

import unnamed.ApiCallback2;
import unnamed.IdlService;

/** The back end's cloud-space access-control service. */
@AppName("DD")
public interface CSpaceAclService extends IdlService {
    /** Turns the folder's confidential (safe) mode on or off; answers the folder's access group id. */
    void setSafeMode(Long spaceId, Long folderId, Long aclGroupId, Boolean enabled, ApiCallback2<Long> callback);
}
