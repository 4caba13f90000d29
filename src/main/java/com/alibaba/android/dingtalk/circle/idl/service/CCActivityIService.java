package com.alibaba.android.dingtalk.circle.idl.service;

/** Calls of the back end's circle activity service; the RPC layer implements it and answers through the callback. */
public interface CCActivityIService {

    void getTopicDetail(int bizType, String bizId, long topicId, Object callback);
}
