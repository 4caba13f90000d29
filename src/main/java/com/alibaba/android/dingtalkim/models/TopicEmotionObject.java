package com.alibaba.android.dingtalkim.models;

/** A sticker of a topic, with the back end's field names: where it comes from. */
public class TopicEmotionObject {
    public long topicId;
    public long emotionId;
    public String source;
}
