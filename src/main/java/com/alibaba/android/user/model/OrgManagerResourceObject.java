package com.alibaba.android.user.model;

import java.io.Serializable;

/** One thing a sub-manager of an organisation may be granted: its id, its name, and whether granted. */
public class OrgManagerResourceObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public long resourceId;
    public String name;
    public boolean isGrant;
}
