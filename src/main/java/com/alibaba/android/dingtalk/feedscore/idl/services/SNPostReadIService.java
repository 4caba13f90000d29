package com.alibaba.android.dingtalk.feedscore.idl.services;

import unnamed.CallbackAdapter;

/** Calls of the back end's read-mark service for circle posts. */
public interface SNPostReadIService {

    void read(Long postId, CallbackAdapter<Void, ?> callback);
}
