package com.alibaba.android.dingtalkim.topic.model;

/** The recall of an emotion reply to a topic. */
public class GroupConvTopicEmotionRecallRequest {
}
