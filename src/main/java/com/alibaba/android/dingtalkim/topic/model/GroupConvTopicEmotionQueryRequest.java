package com.alibaba.android.dingtalkim.topic.model;

/** Which emotion replies of a topic to fetch. */
public class GroupConvTopicEmotionQueryRequest {
}
