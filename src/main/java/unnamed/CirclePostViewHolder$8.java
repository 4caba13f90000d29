package unnamed;

import com.alibaba.android.dingtalk.circle.widget.likebutton.LikeButton;

/** Binds the post again once the holder's like animation has ended, so the animation isn't cut short. */
public final class CirclePostViewHolder$8 implements LikeButton.OnAnimationEndListener {
    final CirclePostViewHolder holder;
    final Runnable bind;

    public CirclePostViewHolder$8(CirclePostViewHolder holder, Runnable bind) {
        this.holder = holder;
        this.bind = bind;
    }

    @Override
    public final void onAnimationEnd(LikeButton likeButton) {
        if (bind != null) {
            bind.run();
        }
    }
}
