package com.alibaba.android.dingtalk.circle.widget.likebutton;

public class LikeButton extends android.widget.FrameLayout {
    public LikeButton(android.content.Context context) {
        super(context);
    }

    public LikeButton(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

    public LikeButton(android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    public Object animator;

    public void setLiked(boolean flag) {
    }

    public void setLikedState(boolean flag, boolean flag2) {
    }
}
