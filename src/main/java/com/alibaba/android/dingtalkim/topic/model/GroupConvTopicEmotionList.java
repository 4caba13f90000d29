package com.alibaba.android.dingtalkim.topic.model;

/** A page of a topic's emotion replies as the back end answers it. */
public class GroupConvTopicEmotionList {
}
