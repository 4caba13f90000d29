package com.alibaba.android.dingtalk.circle.idl.service;

import com.alibaba.android.dingtalk.feedscore.idl.models.SNPostCreateModel;

import unnamed.TopicSummaryModel;

/** Calls of the back end's service; the RPC layer implements it and answers through the callback. */
public interface CCFeedIService {

    void convertPostFeedType(TopicSummaryModel topicSummaryModel, Object callback);

    void createPost(SNPostCreateModel sNPostCreateModel, Object callback);

    void deletePost(int value, String key, long id, Object callback);
}
