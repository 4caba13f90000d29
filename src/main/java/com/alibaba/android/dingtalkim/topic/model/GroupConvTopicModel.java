package com.alibaba.android.dingtalkim.topic.model;

/** A group conversation's topic (a message with its replies and emotion replies) as the back end answers it. */
public class GroupConvTopicModel {
}
