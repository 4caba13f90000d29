package com.alibaba.android.dingtalkim.topic.model;

/** Which topic of a group conversation to fetch. */
public class GroupConvTopicQueryRequest {
}
