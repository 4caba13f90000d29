package com.alibaba.dingtalk.cspace.idl.service;

import com.laiwang.idl.AppName;

import java.util.List;

import unnamed.AclListResult;
import unnamed.AclListResultModel;
import unnamed.ApiCallback2;
import unnamed.IdlService;
import unnamed.ListAclRequest;

/** The back end's cloud-space access-control service. */
@AppName("DD")
public interface CSpaceAclService extends IdlService {
    /** Turns the folder's confidential (safe) mode on or off; answers the folder's access group id. */
    void setSafeMode(Long spaceId, Long folderId, Long aclGroupId, Boolean enabled, ApiCallback2<Long> callback);

    /** The access entries of a folder or file. */
    void listAcl(Long spaceId, String dentryId, ApiCallback2<AclListResult> callback);

    /** The access entries of a folder, each with its members (the folder permission screen). */
    void listAcl(ListAclRequest request, ApiCallback2<AclListResultModel> callback);

    /** Adds members to (add) or removes them from one kind of a folder's access entries. */
    void changeAclMembers(Long spaceId, String dentryId, Long aclType, Long aclId, List<String> memberIds, Boolean add,
                          ApiCallback2<Boolean> callback);
}
