package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

/** A customer of the organisation's customer management (CRM) app: its id and name, and who follows it. */
public class CrmCustomerObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public String customerId;
    public String name;
    public String followerName;
}
