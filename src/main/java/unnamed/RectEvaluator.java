/*
 * Animation evaluator that interpolates each Rect edge linearly between start and end. It can
 * write into one reused Rect instead of allocating a new one per frame.
 */
package unnamed;

import android.animation.TypeEvaluator;
import android.graphics.Rect;
import android.support.annotation.RequiresApi;

@RequiresApi(api = 14)
public final class RectEvaluator implements TypeEvaluator {
    /**
     * When set, evaluate returns this same instance every time, so callers must copy it before
     * keeping a value.
     */
    private Rect reusableRect;

    public RectEvaluator() {
    }

    public RectEvaluator(Rect rect) {
        this.reusableRect = rect;
    }

    @Override
    public final Object evaluate(float f, Object startValue, Object endValue) {
        Rect startRect = (Rect) startValue;
        Rect endRect = (Rect) endValue;
        // Each edge is start + (int)((end - start) * f), truncated toward zero: left going from 0
        // to 10 at f = 0.25 gives 0 + (int)2.5 = 2.
        int left = startRect.left + ((int) (((float) (endRect.left - startRect.left)) * f));
        int top = startRect.top + ((int) (((float) (endRect.top - startRect.top)) * f));
        int right = startRect.right + ((int) (((float) (endRect.right - startRect.right)) * f));
        int bottom = startRect.bottom + ((int) (((float) (endRect.bottom - startRect.bottom)) * f));
        if (this.reusableRect == null) {
            return new Rect(left, top, right, bottom);
        }
        this.reusableRect.set(left, top, right, bottom);
        return this.reusableRect;
    }
}
