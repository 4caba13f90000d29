package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

public class OrgEmpSettingObject implements Serializable {
    private static final long serialVersionUID = 1L;

    /** The staff member's mobile is hidden from the org's other members. */
    public boolean mobileHide;

}
