/*
 * Interpolates an AnimatorObject linearly between two keyframes for an Android TypeEvaluator,
 * moving alpha, x, y, scaleX and scaleY together by the same fraction.
 */
package unnamed;

import android.animation.TypeEvaluator;

import com.alibaba.android.dingtalk.live.widget.AnimatorObject;
import com.pnf.dex2jar2;

public final class AnimatorObjectEvaluator implements TypeEvaluator {
    /**
     * Created on the first evaluate call and reused afterwards, so every call returns this same
     * instance; a caller that keeps an earlier result sees it overwritten by the next frame.
     */
    private AnimatorObject result;

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        AnimatorObject start = (AnimatorObject) startValue;
        AnimatorObject end = (AnimatorObject) endValue;

        if (result == null) {
            result = new AnimatorObject();
        }

        // If either keyframe is null the fields are left untouched, so the previous frame's values
        // (or a fresh object on the first call) come back. Example: alpha from 0 to 1 at fraction
        // 0.25 gives 0 + 1 × 0.25 = 0.25.
        if (start != null && end != null) {
            result.alpha = start.alpha + (end.alpha - start.alpha) * fraction;
            result.x = start.x + (end.x - start.x) * fraction;
            result.y = start.y + (end.y - start.y) * fraction;
            result.scaleX = start.scaleX + (end.scaleX - start.scaleX) * fraction;
            result.scaleY = start.scaleY + (end.scaleY - start.scaleY) * fraction;
        }

        return result;
    }
}
