package com.alibaba.android.dingtalk.feedscore.idl.services;

import com.alibaba.android.dingtalk.feedscore.idl.models.CircleNoticeResult;

import java.util.List;

import unnamed.CallbackAdapter;

/** Calls of the back end's circle badge service. */
public interface CircleNoticeIService {

    /** Unread notices and the newest post of the organisation, for the given biz types. */
    void countNoticeAndLastestPost(List<Integer> bizTypes, String bizId, CallbackAdapter<CircleNoticeResult, ?> callback);
}
