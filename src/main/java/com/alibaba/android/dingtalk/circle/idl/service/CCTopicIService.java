package com.alibaba.android.dingtalk.circle.idl.service;

/** Calls of the back end's topic service; the RPC layer implements it and answers through the callback. */
public interface CCTopicIService {

    void listHotTopic(int bizType, String bizId, Object callback);

    void listHotTopicDetail(int bizType, String bizId, int count, Object callback);

    void getHotTopicDetail(int bizType, String bizId, long topicId, Object callback);

    void deleteTopic(int bizType, String bizId, Object reason, long topicId, Object callback);

    void setTop(int bizType, String bizId, long topicId, Object callback);

    void removeTop(int bizType, String bizId, long topicId, Object callback);
}
