package com.alibaba.android.user.idl.services;

import unnamed.CallbackAdapter;
import unnamed.RedPointQueryRequest;
import unnamed.SpaceNoticeResult;

/** Calls of the back end's unified workspace red-point service; the RPC layer implements it. */
public interface WorkspaceRedPointIService {

    void queryRedPoint(RedPointQueryRequest request, CallbackAdapter<SpaceNoticeResult, ?> callback);
}
