package com.alibaba.android.user.model;

import java.io.Serializable;
import java.util.List;

/**
 * Which departments a sub-manager role manages: type 1 all of them, 2 the members' own, 3 the
 * chosen ones in {@code depts}.
 */
public class OrgManagerScopeObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public int type;
    public List<OrgDeptSimpleObject> depts;
}
