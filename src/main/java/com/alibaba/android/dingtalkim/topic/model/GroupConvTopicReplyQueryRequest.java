package com.alibaba.android.dingtalkim.topic.model;

/** Which replies of a topic to fetch. */
public class GroupConvTopicReplyQueryRequest {
}
