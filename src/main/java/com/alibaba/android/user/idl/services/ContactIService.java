/*
 * Declares the asynchronous contact calls: profiles, employee records, org tree pages, the avatar
 * and org or department invite settings. Each method returns nothing and answers through its last
 * parameter. Three callback kinds appear; a CallbackAdapter's convert turns its first type into
 * its second, as its use with realm models shows.
 */
package com.alibaba.android.user.idl.services;

import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemWrapperObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;

import java.util.List;

import com.alibaba.android.user.model.OrgInviteObject;

import unnamed.CallbackAdapter;
import unnamed.AsyncCallback;
import unnamed.EmployInfoResult;
import unnamed.InviteIdlModel;
import unnamed.RequestHandler;

/** Calls of the back end's contact service; the RPC layer implements it and answers through the callback. */
public interface ContactIService {

    /**
     * ContactInterfaceImpl passes a copy of the uids and writes the answer into the local profile
     * store.
     */
    void getUserProfiles(List<Long> uids, AsyncCallback<List<UserProfileObject>> callback);

    /**
     * Callers pass orgId 0 for the user's organisations taken together.
     */
    void getUserProfileExtension(long uid, long orgId, AsyncCallback<UserProfileExtensionObject> callback);

    /**
     * Card scanning sends only the digits and plus signs of the scanned text.
     */
    void getUserProfileByMobile(String mobile, AsyncCallback<UserProfileObject> callback);

    /**
     * The media id is the one MediaUploader returned for the uploaded picture.
     */
    void updateAvatar(String mediaId, AsyncCallback<Void> callback);

    void getOrgEmployeeInfos(long orgId, List<Long> uids, AsyncCallback<List<EmployInfoResult>> callback);

    /**
     * As getNodeKey and getNodeKeyType show, a node key is a department id (type 0) or an employee
     * uid (type 1), as text.
     */
    void listOrgNodeItems(String nodeKey, int nodeKeyType, int filter, long orgId, int offset, int size, AsyncCallback<OrgNodeItemWrapperObject> callback);

    /** Whether the org's department managers may manage their departments. */
    void setCommonDeptManageSwitch(long orgId, boolean open, RequestHandler<Void> handler);

    void getOrgInviteInfo(long orgId, CallbackAdapter<InviteIdlModel, OrgInviteObject> callback);

    void getDeptInviteInfo(long orgId, long deptId, CallbackAdapter<InviteIdlModel, OrgInviteObject> callback);

    void setOrgInviteSwitch(long orgId, boolean open, CallbackAdapter<InviteIdlModel, OrgInviteObject> callback);
}
