package com.alibaba.android.user.idl.services;

import unnamed.LoadListener;

/** Calls of the back end's user service; the RPC layer implements it and answers through the callback. */
public interface UserIService {

    void applyNewDingtalkId(String dingtalkId, LoadListener<Void> listener);
}
