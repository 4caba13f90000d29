/*
 * A frame layout that reports taps to an OnLikeListener and mirrors a liked flag into the view's
 * selected state. The tap handler only reports; liked changes only when a caller uses setLiked or
 * setLikedState. A one-shot end listener can be hooked onto the public animator field.
 */
package com.alibaba.android.dingtalk.circle.widget.likebutton;

import unnamed.OnLikeListener;

/** The like toggle of a post: a tap asks its OnLikeListener to like or unlike, by the current state. */
public class LikeButton extends android.widget.FrameLayout {
    public LikeButton(android.content.Context context) {
        super(context);
        // Each constructor calls init, so every instance gets the click handler.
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
    /** The like animation while it plays; null when none has played. */
    public android.animation.Animator animator;
    private OnAnimationEndListener animationEndListener;
    private boolean liked;
    private OnLikeListener onLikeListener;

    private void init() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (onLikeListener == null) {
                    return;
                }
                // The choice follows the flag at the moment of the tap; the handler itself does
                // not change the flag.
                if (liked) {
                    onLikeListener.unliked();
                } else {
                    onLikeListener.liked();
                }
            }
        });
    }

    /** Told once the running like animation has ended. */
    public interface OnAnimationEndListener {
        void onAnimationEnd(LikeButton likeButton);
    }

    public void setOnAnimationEndListener(OnAnimationEndListener listener) {
        this.animationEndListener = listener;
        // Only an animator already assigned gets the hook; when there is none, the listener is
        // just stored.
        if (animator != null && listener != null) {
            animator.addListener(new android.animation.AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(android.animation.Animator animation) {
                    // The adapter removes itself and clears the field before calling out, so each
                    // listener fires at most once even if the animator runs again.
                    animation.removeListener(this);
                    if (animationEndListener != null) {
                        OnAnimationEndListener l = animationEndListener;
                        animationEndListener = null;
                        l.onAnimationEnd(LikeButton.this);
                    }
                }
            });
        }
    }

    public void setOnLikeListener(OnLikeListener listener) {
        this.onLikeListener = listener;
    }

    public void setLiked(boolean flag) {
        this.liked = flag;
        // The selected state follows the flag, so state-dependent visuals match it.
        setSelected(flag);
    }

    public void setLikedState(boolean flag, boolean flag2) {
        setLiked(flag);
    }
}
