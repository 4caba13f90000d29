/*
 * Declares the asynchronous calls for a group conversation topic: fetching the topic, adding or
 * withdrawing an emotion reply on it, and querying its emotions and its replies. Each method takes
 * one request object and returns nothing directly. The result arrives through the ApiCallback2
 * passed in.
 */
package com.alibaba.android.dingtalkim.topic.service;

import com.alibaba.android.dingtalkim.topic.model.GroupConvTopicEmotionList;
import com.alibaba.android.dingtalkim.topic.model.GroupConvTopicEmotionQueryRequest;
import com.alibaba.android.dingtalkim.topic.model.GroupConvTopicEmotionRecallRequest;
import com.alibaba.android.dingtalkim.topic.model.GroupConvTopicEmotionReplyRequest;
import com.alibaba.android.dingtalkim.topic.model.GroupConvTopicModel;
import com.alibaba.android.dingtalkim.topic.model.GroupConvTopicQueryRequest;
import com.alibaba.android.dingtalkim.topic.model.GroupConvTopicReplyList;
import com.alibaba.android.dingtalkim.topic.model.GroupConvTopicReplyQueryRequest;
import com.laiwang.idl.AppName;

import unnamed.ApiCallback2;
import unnamed.IdlService;

@AppName("DD")
public interface GroupConvTopicService extends IdlService
{
    public  void getTopic(GroupConvTopicQueryRequest request, ApiCallback2<GroupConvTopicModel> callback);
    /**
     * Reply and recall deliver no payload on success, so their callbacks are typed Void and only
     * report completion or failure.
     */
    public  void emotionReply(GroupConvTopicEmotionReplyRequest request, ApiCallback2<Void>callback);
    public  void emotionRecall(GroupConvTopicEmotionRecallRequest request, ApiCallback2<Void> callback);
    public  void getTopicEmotions(GroupConvTopicEmotionQueryRequest request, ApiCallback2<GroupConvTopicEmotionList> callback);
    public  void getTopicReplys(GroupConvTopicReplyQueryRequest request, ApiCallback2<GroupConvTopicReplyList> callback);
}
