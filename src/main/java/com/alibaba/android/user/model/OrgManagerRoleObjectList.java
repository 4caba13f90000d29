package com.alibaba.android.user.model;

import java.io.Serializable;
import java.util.List;

/** One page of an organisation's sub-manager roles, with the cursor of the next. */
public class OrgManagerRoleObjectList implements Serializable {
    private static final long serialVersionUID = 1L;

    public List<OrgManagerRoleObject> roles;
    public long nextCursor;
    public boolean hasMore;
}
