package com.alibaba.android.user.model;

import java.io.Serializable;
import java.util.List;

/** A sub-manager role of an organisation: who holds it, what it may manage, and where. */
public class OrgManagerRoleObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public long roleId;
    public List<OrgEmployeeSimpleObject> members;
    public List<OrgManagerResourceObject> grantResources;
    public OrgManagerScopeObject scope;
}
