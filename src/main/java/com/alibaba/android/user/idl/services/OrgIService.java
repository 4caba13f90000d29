package com.alibaba.android.user.idl.services;

import com.alibaba.android.dingtalk.userbase.model.IndustryObject;
import com.alibaba.android.dingtalk.userbase.model.OrgDeptNodeObject;
import com.alibaba.android.dingtalk.userbase.model.OrgDeptObject;
import com.alibaba.android.dingtalk.userbase.model.TeamScaleObject;
import com.alibaba.android.user.model.OrgDetailObject;

import java.util.List;

import unnamed.CallbackAdapter;
import unnamed.AsyncCallback;
import unnamed.DeptIdlModel;
import unnamed.IdentityUser;
import unnamed.OrgDetailModel;

/** Calls of the back end's org service (creating an org, its detail); answered through the callback. */
public interface OrgIService {

    /** Creates the org with the members of the dept nodes; the answer is the created org. */
    void createOrg(IdentityUser org, List<OrgDeptNodeObject> depts, Object attach, CallbackAdapter<IdentityUser, IdentityUser> callback);

    /** Adds the members of the dept nodes to the existing org (org.orgId); the answer is the org. */
    void manageOrg(IdentityUser org, List<OrgDeptNodeObject> depts, Object attach, CallbackAdapter<IdentityUser, IdentityUser> callback);

    /** The departments' names and member counts. */
    void getDeptInfos(List<DeptIdlModel> depts, CallbackAdapter<List<DeptIdlModel>, List<OrgDeptObject>> callback);

    /** The org's info and members. */
    void getOrgDetail(long orgId, CallbackAdapter<OrgDetailModel, OrgDetailObject> callback);

    /** The team sizes a new org can choose from. */
    void listTeamScales(AsyncCallback<List<TeamScaleObject>> callback);

    /** The industries an org can be of. */
    void listIndustries(AsyncCallback<List<IndustryObject>> callback);
}
