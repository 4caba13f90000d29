/*
 * Computes a start delay for one view in a transition from how far the view lies from a chosen
 * edge of the scene root. It picks the end or start values, measures the scene root's on-screen
 * bounds including translation, turns the gravity in field a into an absolute edge, and adds the
 * distance to that edge to the offset from the epicenter along the other axis. That sum is divided
 * by the scene's width or height, and the transition's duration, divided by b, is scaled by the
 * resulting fraction.
 */
package unnamed;

import android.graphics.Rect;
import android.support.transition.Transition;
import android.support.v4.view.ViewCompat;
import android.view.Gravity;
import android.view.ViewGroup;

public final class ce extends dc {
    /**
     * Divides the duration, so larger values shorten every delay.
     */
    private float b = 3.0f;
    /**
     * Edge the delay is measured from, as a Gravity constant; START and END follow the scene
     * root's layout direction.
     */
    public int a = Gravity.BOTTOM;

    // 根据视图到指定边缘的距离计算过渡动画的启动延迟
    @Override
    public final long a(ViewGroup sceneRoot, Transition transition,
                        ck startValues,
                        ck endValues) {
        if (startValues == null && endValues == null) {
            return 0;
        }
        int directionMultiplier = 1;
        Rect epicenter = transition.getEpicenter();
        ck positionValues;
        // When there are no end values, or b of the start values is 0, the start values are used
        // and the multiplier makes the delay negative.
        if (endValues == null || b(startValues) == 0) {
            positionValues = startValues;
            directionMultiplier = -1;
        } else {
            positionValues = endValues;
        }
        int viewCenterX = dc.a(positionValues, 0);
        int viewCenterY = dc.a(positionValues, 1);
        int[] loc = new int[2];
        sceneRoot.getLocationOnScreen(loc);
        int left = loc[0] + Math.round(sceneRoot.getTranslationX());
        int top = loc[1] + Math.round(sceneRoot.getTranslationY());
        int right = left + sceneRoot.getWidth();
        int bottom = top + sceneRoot.getHeight();
        int epicenterX, epicenterY;
        if (epicenter != null) {
            epicenterX = epicenter.centerX();
            epicenterY = epicenter.centerY();
        } else {
            // Without an epicenter the scene root's center is used.
            epicenterX = (left + right) / 2;
            epicenterY = (top + bottom) / 2;
        }
        // E.g. START under RTL maps to RIGHT and END under LTR maps to RIGHT; any other gravity
        // passes through as is.
        int gravityCompat = a == Gravity.START ?
                (ViewCompat.getLayoutDirection(sceneRoot) == ViewCompat.LAYOUT_DIRECTION_RTL ?
                        Gravity.RIGHT : Gravity.LEFT) : (a == Gravity.END ?
                (ViewCompat.getLayoutDirection(sceneRoot) == ViewCompat.LAYOUT_DIRECTION_RTL ?
                        Gravity.LEFT : Gravity.RIGHT) : a);
        int distance = 0;
        // A gravity other than the four edges leaves distance 0 and so a zero delay.
        switch (gravityCompat) {
            case Gravity.LEFT:
                distance = right - viewCenterX + Math.abs(epicenterY - viewCenterY);
                break;
            case Gravity.RIGHT:
                distance = viewCenterX - left + Math.abs(epicenterY - viewCenterY);
                break;
            case Gravity.TOP:
                distance = bottom - viewCenterY + Math.abs(epicenterX - viewCenterX);
                break;
            case Gravity.BOTTOM:
                distance = viewCenterY - top + Math.abs(epicenterX - viewCenterX);
                break;
        }
        float fraction = (float) distance;

        int gravity = this.a;
        int maxDistance;
        // Uses field a directly, not gravityCompat: horizontal gravities divide by the width,
        // everything else by the height.
        switch (gravity) {
            case Gravity.LEFT:
            case Gravity.RIGHT:
            case Gravity.START:
            case Gravity.END:
                maxDistance = sceneRoot.getWidth();
                break;
            default:
                maxDistance = sceneRoot.getHeight();
                break;
        }
        fraction /= maxDistance;
        long duration = transition.getDuration();
        // Transition reports a negative duration when none is set; 300 is used instead.
        if (duration < 0) {
            duration = 300;
        }
        // E.g. duration 300, b 3 and a fraction of 0.5 give round(300 / 3 × 0.5) = 50, or -50 when
        // the start values were chosen.
        return Math.round(directionMultiplier * duration / b * fraction);
    }

}
