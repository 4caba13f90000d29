package com.alibaba.android.dingtalkim.base.model;

public class EmotionDetailObject {
    public Object authMediaId;
    public Long emotionId;
    public Object emotionMediaId;
    public Object packageId;
    public Object type;
}
