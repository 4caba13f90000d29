package com.alibaba.android.dingtalkim.base.idl;

import com.alibaba.android.dingtalkim.base.model.FollowRecordListObject;

import java.util.List;

import unnamed.AsyncCallback;

/** Calls of the back end's follow record service; the RPC layer implements it. */
public interface FollowRecordIService {

    /** The organisation's follow records of the members. */
    void listFollowRecords(long orgId, List<Long> uids, AsyncCallback<FollowRecordListObject> callback);
}
