package com.alibaba.android.user.contact.orgcreation.models;

import com.alibaba.android.dingtalk.userbase.model.OrgDeptNodeObject;

import java.io.Serializable;
import java.util.List;

/** The draft of an organisation being created step by step: its departments and the largest department id given out. */
public class OrgCreation implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<OrgDeptNodeObject> orgDeptList;
    private long maxDeptId;

    public List<OrgDeptNodeObject> getOrgDeptList() {
        return orgDeptList;
    }

    public void setOrgDeptList(List<OrgDeptNodeObject> orgDeptList) {
        this.orgDeptList = orgDeptList;
    }

    public long getMaxDeptId() {
        return maxDeptId;
    }

    public void setMaxDeptId(long maxDeptId) {
        this.maxDeptId = maxDeptId;
    }
}
