/*
 * Describes one emotion: its id, media ids, package and type.
 */
package com.alibaba.android.dingtalkim.base.model;

public class EmotionDetailObject {
    public String authMediaId;
    public Long emotionId;
    public Object emotionMediaId;
    public Object packageId;
    public Object type;
}
