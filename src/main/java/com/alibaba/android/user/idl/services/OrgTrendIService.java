package com.alibaba.android.user.idl.services;

import com.alibaba.android.user.model.OrgTrendDataObject;

import unnamed.AsyncCallback;

/** Calls of the back end's organisation score service. */
public interface OrgTrendIService {

    /** The organisation's score today and over the recent days. */
    void getOrgTrend(long orgId, AsyncCallback<OrgTrendDataObject> callback);
}
