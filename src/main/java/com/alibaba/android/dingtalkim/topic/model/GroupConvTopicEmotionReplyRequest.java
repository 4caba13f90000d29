package com.alibaba.android.dingtalkim.topic.model;

/** An emotion reply to a topic of a group conversation. */
public class GroupConvTopicEmotionReplyRequest {
}
