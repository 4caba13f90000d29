package com.alibaba.android.dingtalk.live.widget;

/** One frame of a floating animation: position, scale and alpha. */
public final class AnimatorObject {

    public float x;
    public float y;
    public float scaleX;
    public float scaleY;
    public float alpha;
}
