package com.alibaba.android.dingtalkim.topic.object;

import java.io.Serializable;

/** A message's topic: the topic's id, the message it started from, and its replies. */
public class TopicInteractionObject implements Serializable {
    public long mTopicId;
    public long mSourceMsgId;
    public int mReplyCount;
}
