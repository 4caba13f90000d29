package com.alibaba.android.user.idl.services;

import com.alibaba.android.dingtalk.userbase.model.CrmCustomerObjectList;

import java.util.List;

import unnamed.CustomerPermission;
import unnamed.AsyncCallback;

/** Calls of the back end's customer service; the RPC layer implements it. */
public interface CrmCustomerIService {

    /**
     * The organisation's customers of the list type whose names hold the keyword (empty: all) and
     * that carry every one of the labels (null or empty: any), from offset.
     */
    void searchCustomers(long orgId, int listType, String keyword, List<String> labels, int offset, int size,
                         AsyncCallback<CrmCustomerObjectList> callback);

    /** The user's rights in the organisation's customer app. */
    void getPermission(long orgId, AsyncCallback<CustomerPermission> callback);

    /** The labels that the organisation's customers may carry, which a list can be filtered by. */
    void getCustomerLabels(long orgId, AsyncCallback<List<String>> callback);
}
