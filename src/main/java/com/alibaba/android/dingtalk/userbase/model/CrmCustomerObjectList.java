package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;
import java.util.List;

/** A page of customers, and whether more follow. */
public class CrmCustomerObjectList implements Serializable {
    private static final long serialVersionUID = 1L;

    public List<CrmCustomerObject> customers;
    public boolean hasMore;
}
