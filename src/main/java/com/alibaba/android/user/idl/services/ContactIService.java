package com.alibaba.android.user.idl.services;

import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemWrapperObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;

import java.util.List;

import unnamed.DataCallback3;
import unnamed.EmployInfoResult;

/** Calls of the back end's contact service; the RPC layer implements it and answers through the callback. */
public interface ContactIService {

    void getUserProfiles(List<Long> uids, DataCallback3<List<UserProfileObject>> callback);

    void getUserProfileByMobile(String mobile, DataCallback3<UserProfileObject> callback);

    void updateAvatar(String mediaId, DataCallback3<Void> callback);

    void getOrgEmployeeInfos(long orgId, List<Long> uids, DataCallback3<List<EmployInfoResult>> callback);

    void listOrgNodeItems(String nodeKey, int nodeKeyType, int filter, long orgId, int offset, int size, DataCallback3<OrgNodeItemWrapperObject> callback);
}
