/*
 * Combines two optional animators into one, and interpolates Matrix values element by element for
 * matrix animations.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.TypeEvaluator;
import android.graphics.Matrix;

import com.pnf.dex2jar1;

public final class AnimatorUtil {
    AnimatorUtil() {
    }

    /**
     * Returns whichever animator is non-null; when both are non-null they go into an AnimatorSet
     * that starts them together, and when both are null the result is null.
     */
    public static Animator mergeAnimators(Animator a, Animator b) {
        Animator ret = b;
        if (a != null) {
            if (b == null) {
                ret = a;
            } else {
                AnimatorSet set = new AnimatorSet();
                set.playTogether(a, b);
                ret = set;
            }
        }
        return ret;
    }

    public static final class MatrixEvaluator implements TypeEvaluator {
        final float[] startValues = new float[9];
        final float[] endValues = new float[9];
        final Matrix tempMatrix = new Matrix();

        @Override
        public final Object evaluate(float fraction, Object startValue, Object endValue) {
            dex2jar1.b(dex2jar1.a() ? 1 : 0);
            Matrix startMatrix = (Matrix) startValue;
            Matrix endMatrix = (Matrix) endValue;
            startMatrix.getValues(startValues);
            endMatrix.getValues(endValues);
            // Each of the nine values is interpolated linearly: for a start value of 2, an end
            // value of 6 and a fraction of 0.25, the result is 2 + 0.25 * 4 = 3.
            for (int i = 0; i < 9; i++) {
                float diff = endValues[i] - startValues[i];
                endValues[i] = startValues[i] + (fraction * diff);
            }
            // The same tempMatrix instance is returned and overwritten on every call, so a caller
            // that keeps a result across frames must copy it.
            tempMatrix.setValues(endValues);
            return tempMatrix;
        }
    }
}
