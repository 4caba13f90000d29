package com.alibaba.android.dingtalkim.models;

/** A third party's sticker, with the back end's field names: its id and where it comes from. */
public class DynamicEmotionObject {
    public String emotionId;
    public String source;
}
