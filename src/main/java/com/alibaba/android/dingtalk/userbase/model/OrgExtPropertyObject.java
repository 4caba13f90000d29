package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

/** One custom property of an employee: its name and value. */
public class OrgExtPropertyObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public String itemName;
    public String itemValue;
}
