/*
 * Lets the user drag the floating window and, on release, slides it to the nearest left or right
 * screen edge. Touch-down records the finger and window start positions, cancels the pending fade
 * and shows the window at full strength. Each move sets the window position to its start plus the
 * finger's offset. Release or cancel picks a target, saves it as the location, animates toward it
 * and schedules the fade again. The moved flag, set when the press lasted over 100 ms, decides
 * whether the release is consumed and whether the slide goes past its first frame.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

import com.pnf.dex2jar6;

public final class FloatWindowTouchListener implements View.OnTouchListener {
    final View view;
    final FloatWindowHandler owner;
    final int screenHeight;
    final int screenWidth;
    /**
     * Window position at touch-down, replaced at release by the position the animation starts
     * from.
     */
    int startX;
    int startY;
    /**
     * Edge position chosen at release, which is the animation's end point and the saved location.
     */
    int targetX;
    int targetY;
    boolean moved = false;
    boolean touching = false;
    /**
     * Touch-down time. A release more than 100 ms later counts as a move.
     */
    long downTime = 0;
    int downRawX = 0;
    int downRawY = 0;

    public FloatWindowTouchListener(FloatWindowHandler windowHandler, View view, int screenWidth, int screenHeight) {
        this.owner = windowHandler;
        this.view = view;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.touching = false;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        boolean result = false;
        switch (event.getAction()) {
            // ACTION_DOWN.
            case 0:
                this.moved = false;
                this.touching = true;
                this.downRawX = (int) event.getRawX();
                this.downRawY = (int) event.getRawY();
                this.startX = this.owner.layoutParams.x;
                this.startY = this.owner.layoutParams.y;
                this.downTime = System.currentTimeMillis();
                if (this.owner.handler != null) {
                    // Removing the owner's pending post stops a scheduled fade while the finger is
                    // down.
                    this.owner.handler.removeCallbacks(this.owner);
                }
                this.owner.setFade(false);
                break;
            // ACTION_UP and ACTION_CANCEL are handled alike.
            case 1:
            case 3:
                long now = System.currentTimeMillis();
                // Press length, not distance, decides this. A tap of 100 ms or less leaves moved
                // false, so the slide animation stops at once.
                this.moved = now - this.downTime > 100;
                this.touching = false;
                // Snap to the nearest horizontal edge
                if (this.owner.layoutParams.x + (this.view.getMeasuredWidth() / 2) >= this.screenWidth / 2) {
                    this.targetX = this.screenWidth - this.view.getMeasuredWidth();
                } else {
                    this.targetX = 0;
                }
                // y changes only when above the top or when the view extends below screenHeight.
                if (this.owner.layoutParams.y < 0) {
                    this.targetY = 0;
                } else if (this.owner.layoutParams.y > this.screenHeight - this.view.getMeasuredHeight()) {
                    this.targetY = this.screenHeight - this.view.getMeasuredHeight();
                } else {
                    this.targetY = this.owner.layoutParams.y;
                }
                this.startX = this.owner.layoutParams.x;
                this.startY = this.owner.layoutParams.y;
                // The duration in milliseconds equals the horizontal distance in pixels, e.g.
                // going from x 460 to 960 takes 500 ms. With no distance the duration is zero.
                ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration((long) Math.abs(this.owner.layoutParams.x - this.targetX));
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public final void onAnimationUpdate(ValueAnimator animation) {
                        dex2jar6.b(dex2jar6.a() ? 1 : 0);
                        // A short press, or a new touch that starts during the slide, cancels the
                        // animation. The position for this frame is still applied below.
                        if (!FloatWindowTouchListener.this.moved || FloatWindowTouchListener.this.touching) {
                            animation.cancel();
                        }
                        // Interpolates linearly from the release position to the target; e.g.
                        // fraction 0.5 from x 460 to 960 gives 710.
                        FloatWindowTouchListener.this.owner.layoutParams.x = ((int) (((Float) animation.getAnimatedValue()).floatValue() * ((float) (FloatWindowTouchListener.this.targetX - FloatWindowTouchListener.this.startX)))) + FloatWindowTouchListener.this.startX;
                        FloatWindowTouchListener.this.owner.layoutParams.y = ((int) (((Float) animation.getAnimatedValue()).floatValue() * ((float) (FloatWindowTouchListener.this.targetY - FloatWindowTouchListener.this.startY)))) + FloatWindowTouchListener.this.startY;
                        try {
                            if (FloatWindowTouchListener.this.owner.floatView != null) {
                                FloatWindowTouchListener.this.owner.windowManager.updateViewLayout(FloatWindowTouchListener.this.owner.floatView, FloatWindowTouchListener.this.owner.layoutParams);
                            }
                        } catch (Exception ex) {
                            TrackLogger.logException(ex, "updateViewLayout");
                        }
                    }
                });
                // The target is saved before the animation starts, so the stored location is the
                // edge position whether or not the slide finishes.
                PreferenceStore.putString(FloatWindowHandler.KEY_LOCATION, AppStringUtils.concat(String.valueOf(this.targetX), ":", String.valueOf(this.targetY)));
                animator.start();
                this.owner.scheduleFadeOut();
                // A tap returns false so the view's click handling still runs, while a longer
                // press consumes the event.
                result = this.moved;
                break;
            // ACTION_MOVE: the window follows the finger by the raw-coordinate offset from
            // touch-down, and every move is consumed.
            case 2:
                this.owner.layoutParams.x = this.startX + ((int) (event.getRawX() - this.downRawX));
                this.owner.layoutParams.y = this.startY + ((int) (event.getRawY() - this.downRawY));
                result = true;
                try {
                    if (this.owner.floatView != null) {
                        this.owner.windowManager.updateViewLayout(this.owner.floatView, this.owner.layoutParams);
                        break;
                    }
                } catch (Exception e) {
                    TrackLogger.logException(e, "updateViewLayout");
                    break;
                }
                break;
        }
        return result;
    }
}
