package com.alibaba.android.user.idl.services;

import com.alibaba.android.dingtalk.userbase.model.CrmCustomerObjectList;

import unnamed.DataCallback3;

/** Calls of the back end's customer service; the RPC layer implements it. */
public interface CrmCustomerIService {

    /** The organisation's customers of the list type whose names hold the keyword (empty: all), from offset. */
    void searchCustomers(long orgId, int listType, String keyword, int offset, int size,
                         DataCallback3<CrmCustomerObjectList> callback);
}
