package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

/** The basic facts of an employee of an organisation: the user, the name there and the organisation. */
public class OrgEmployeeBaseObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public long uid;
    public String name;
    public long orgId;
}
