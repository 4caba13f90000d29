package unnamed;

import android.animation.TypeEvaluator;
import android.graphics.Rect;
import android.support.annotation.RequiresApi;

@RequiresApi(api = 14)
public final class RectEvaluator implements TypeEvaluator {
    /**
     * When set, every evaluate call returns this same instance. Callers must copy any result they
     * keep.
     */
    private Rect reusableRect;

    public RectEvaluator() {
    }

    public RectEvaluator(Rect rect) {
        this.reusableRect = rect;
    }

    @Override
    public final Object evaluate(float f, Object obj, Object obj2) {
        Rect rect = (Rect) obj;
        Rect rect2 = (Rect) obj2;
        // Each edge is interpolated on its own and truncated toward zero. For example, left 0 to
        // 10 at f = 0.25 gives (int) 2.5 = 2.
        int i = rect.left + ((int) (((float) (rect2.left - rect.left)) * f));
        int i2 = rect.top + ((int) (((float) (rect2.top - rect.top)) * f));
        int i3 = rect.right + ((int) (((float) (rect2.right - rect.right)) * f));
        int i4 = rect.bottom + ((int) (((float) (rect2.bottom - rect.bottom)) * f));
        if (this.reusableRect == null) {
            return new Rect(i, i2, i3, i4);
        }
        this.reusableRect.set(i, i2, i3, i4);
        return this.reusableRect;
    }
}
