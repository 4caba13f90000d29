package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

import unnamed.OrgInfoChangeIdl;

/** A change of an organisation's info: its logo, OA title and extension (JSON), and when it was made. */
public class OrgInfoChangeObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public long orgId;
    public long time;
    public String logoMediaId;
    public String oaTitle;
    public String extension;

    public static OrgInfoChangeObject fromIdlModel(OrgInfoChangeIdl idl) {
        OrgInfoChangeObject object = new OrgInfoChangeObject();
        if (idl != null) {
            object.orgId = idl.orgId == null ? 0L : idl.orgId;
            object.time = idl.time == null ? 0L : idl.time;
            object.logoMediaId = idl.logoMediaId;
            object.oaTitle = idl.oaTitle;
            object.extension = idl.extension;
        }
        return object;
    }
}
