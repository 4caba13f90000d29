/*
 * API 21 variant of MatrixHelperBase that reaches View's hidden transformMatrixToGlobal,
 * transformMatrixToLocal and setAnimationMatrix through reflection. Each method looks up its
 * Method on first use and records that the lookup happened. Later calls reuse the cached Method
 * or, if the lookup failed, do nothing. The static cache is shared by every instance.
 */
package unnamed;

import android.graphics.Matrix;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.view.View;

import com.pnf.dex2jar2;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

@RequiresApi(21)
class MatrixHelperApi21 extends MatrixHelperBase {
    // Hidden View methods, looked up once through reflection
    private static Method globalMatrixMethod;
    /**
     * Set after the first lookup whether or not it found the method, so a missing method is not
     * searched for again on each call; the other two flags work the same way.
     */
    private static boolean globalMatrixMethodResolved;
    private static Method localMatrixMethod;
    private static boolean localMatrixMethodResolved;
    private static Method animationMatrixMethod;
    private static boolean animationMatrixMethodResolved;

    MatrixHelperApi21() {
    }

    @Override
    public final void transformToGlobal(@NonNull View view, @NonNull Matrix matrix) {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);

        // An exception thrown inside the hidden method is rethrown as a RuntimeException wrapping
        // its cause. An access failure is ignored, and the matrix is not transformed.
        if (!globalMatrixMethodResolved) {
            try {
                globalMatrixMethod = View.class.getDeclaredMethod("transformMatrixToGlobal", new Class[]{Matrix.class});
                globalMatrixMethod.setAccessible(true);
            } catch (NoSuchMethodException e) {
            }

            globalMatrixMethodResolved = true;
        }

        // A null Method means the lookup failed, which makes the call a no-op.
        if (globalMatrixMethod != null) {
            try {
                globalMatrixMethod.invoke(view, matrix);
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e.getCause());
            }
        }

    }

    @Override
    public final void transformToLocal(@NonNull View view, @NonNull Matrix matrix) {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);

        // Uses the same lookup-once pattern as transformToGlobal, for transformMatrixToLocal.
        if (!localMatrixMethodResolved) {
            try {
                localMatrixMethod = View.class.getDeclaredMethod("transformMatrixToLocal", new Class[]{Matrix.class});
                localMatrixMethod.setAccessible(true);

            } catch (NoSuchMethodException e) {
            }

            localMatrixMethodResolved = true;
        }

        if (localMatrixMethod != null) {
            try {
                localMatrixMethod.invoke(view, matrix);
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e.getCause());
            }
        }

    }

    @Override
    public final void setAnimationMatrix(@NonNull View view, Matrix matrix) {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);

        if (!animationMatrixMethodResolved) {
            try {
                animationMatrixMethod = View.class.getDeclaredMethod("setAnimationMatrix", new Class[]{Matrix.class});
                animationMatrixMethod.setAccessible(true);
            } catch (NoSuchMethodException e) {
            }

            animationMatrixMethodResolved = true;
        }

        if (animationMatrixMethod != null) {
            try {
                animationMatrixMethod.invoke(view, new Object[]{matrix});
            } catch (InvocationTargetException e) {
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e.getCause());
            }
        }

    }
}
