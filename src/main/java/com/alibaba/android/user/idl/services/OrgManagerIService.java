package com.alibaba.android.user.idl.services;

import com.alibaba.android.user.model.OrgManagerResourceGroupObject;
import com.alibaba.android.user.model.OrgManagerRoleObject;
import com.alibaba.android.user.model.OrgManagerRoleObjectList;

import unnamed.LoadListener;

/** Calls of the back end's organisation manager service. */
public interface OrgManagerIService {

    /** The resources the org's sub-managers may be granted. */
    void getResourceGroup(long orgId, LoadListener<OrgManagerResourceGroupObject> listener);

    /** A page of the org's sub-manager roles, from the cursor (0: the first). */
    void listManagerRoles(long orgId, long cursor, int size, LoadListener<OrgManagerRoleObjectList> listener);

    void addManagerRole(long orgId, OrgManagerRoleObject role, LoadListener<Void> listener);

    void updateManagerRole(long orgId, OrgManagerRoleObject role, LoadListener<Void> listener);

    void deleteManagerRole(long orgId, long roleId, LoadListener<Void> listener);
}
