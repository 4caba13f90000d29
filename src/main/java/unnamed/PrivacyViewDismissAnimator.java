/*
 * Fades the manager's privacy view out over 400 ms on dismissal, then hides the container layout,
 * detaches the view and marks the manager not visible.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.alibaba.android.projection.widget.PrivacyView;

/**
 * Privacy dialog close listener
 */
public final class PrivacyViewDismissAnimator implements PrivacyView.DismissListener {
    final PrivacyViewManager manager;
    final FrameLayout layout;

    public PrivacyViewDismissAnimator(PrivacyViewManager manager, FrameLayout layout) {

        this.manager = manager;
        this.layout = layout;
    }

    @Override
    public final void onDismiss() {
        AlphaAnimation animation = new AlphaAnimation(1.0F, 0.0F);
        animation.setDuration(400L);
        // setFillAfter keeps the view transparent after the fade until onAnimationEnd removes it.
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                layout.setVisibility(View.GONE);
                if (manager.privacyView.getParent() != null) {
                    ((ViewGroup) (manager.privacyView.getParent())).removeView(manager.privacyView);
                }

                // Cleared only when the animation ends, so for the 400 ms fade the manager still
                // holds the view and visible stays true.
                manager.privacyView = null;
                manager.visible = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        manager.privacyView.startAnimation(animation);
    }
}
