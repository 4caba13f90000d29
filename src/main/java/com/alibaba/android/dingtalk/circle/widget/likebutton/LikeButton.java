package com.alibaba.android.dingtalk.circle.widget.likebutton;

import unnamed.OnLikeListener;

/** The like toggle of a post: a tap asks its OnLikeListener to like or unlike, by the current state. */
public class LikeButton extends android.widget.FrameLayout {
    public LikeButton(android.content.Context context) {
        super(context);
        init();
    }

    public LikeButton(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LikeButton(android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    public Object animator;
    private boolean liked;
    private OnLikeListener onLikeListener;

    private void init() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (onLikeListener == null) {
                    return;
                }
                if (liked) {
                    onLikeListener.unliked();
                } else {
                    onLikeListener.liked();
                }
            }
        });
    }

    public void setOnLikeListener(OnLikeListener listener) {
        this.onLikeListener = listener;
    }

    public void setLiked(boolean flag) {
        this.liked = flag;
        setSelected(flag);
    }

    public void setLikedState(boolean flag, boolean flag2) {
        setLiked(flag);
    }
}
