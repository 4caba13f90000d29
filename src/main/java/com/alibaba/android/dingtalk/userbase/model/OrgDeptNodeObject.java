package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;
import java.util.List;

/** A department sent when creating an organisation, with its members; id -1 stands for a new one. */
public class OrgDeptNodeObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public long id;
    public List<OrgMemberObject> members;
}
