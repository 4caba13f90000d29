package com.alibaba.dingtalk.cspace.idl.service;

import com.laiwang.idl.AppName;

import java.util.List;

import unnamed.ApiCallback2;
import unnamed.IdlService;
import unnamed.RoleMembersResult;

/** The back end's cooperation-folder service. */
@AppName("DD")
public interface DpCoFolderService extends IdlService {
    /** The members of the cooperation's conversation who hold one of the roles. */
    void listMembersByRole(String conversationId, List<Integer> roles, ApiCallback2<RoleMembersResult> callback);
}
