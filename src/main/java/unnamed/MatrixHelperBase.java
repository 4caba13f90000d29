/*
 * Builds the view-to-window mapping by recursing to the root parent first, so each ancestor's
 * scroll, position and own transform are composed before the view's own; transformToLocal builds
 * the inverse the same way, and setAnimationMatrix splits a matrix back into the view's
 * translation, rotation and scale.
 */
package unnamed;

import android.graphics.Matrix;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewParent;

/**
 * Maps a view's matrix to and from window coordinates by walking its parents; MatrixHelperApi21
 * uses the platform's own methods instead.
 */
class MatrixHelperBase {

    MatrixHelperBase() {
    }

    public void transformToGlobal(@NonNull View view, @NonNull Matrix matrix) {
        ViewParent parent = view.getParent();
        if (parent instanceof View) {
            View parentView = (View) parent;
            transformToGlobal(parentView, matrix);
            // A parent's scroll shifts its children's content, so it is subtracted before the
            // child's left/top offset is applied.
            matrix.preTranslate(-parentView.getScrollX(), -parentView.getScrollY());
        }
        matrix.preTranslate(view.getLeft(), view.getTop());
        Matrix viewMatrix = view.getMatrix();
        if (!viewMatrix.isIdentity()) {
            matrix.preConcat(viewMatrix);
        }
    }

    public void transformToLocal(@NonNull View view, @NonNull Matrix matrix) {
        ViewParent parent = view.getParent();
        if (parent instanceof View) {
            View parentView = (View) parent;
            transformToLocal(parentView, matrix);
            matrix.postTranslate(parentView.getScrollX(), parentView.getScrollY());
        }
        matrix.postTranslate(-view.getLeft(), -view.getTop());
        Matrix viewMatrix = view.getMatrix();
        if (!viewMatrix.isIdentity()) {
            Matrix inverse = new Matrix();
            // A view matrix that cannot be inverted, such as one with zero scale, is left out;
            // only the translations are applied for that view.
            if (viewMatrix.invert(inverse)) {
                matrix.postConcat(inverse);
            }
        }
    }

    public void setAnimationMatrix(@NonNull View view, Matrix matrix) {
        // A null or identity matrix resets the view to a centred pivot with no translation,
        // rotation or scaling.
        if (matrix == null || matrix.isIdentity()) {
            view.setPivotX(view.getWidth() / 2f);
            view.setPivotY(view.getHeight() / 2f);
            view.setTranslationX(0f);
            view.setTranslationY(0f);
            view.setScaleX(1f);
            view.setScaleY(1f);
            view.setRotation(0f);
            return;
        }
        float[] values = new float[9];
        matrix.getValues(values);
        float sin = values[Matrix.MSKEW_Y];
        // The skew-Y entry is taken as the sine, and the cosine takes the sign of the X scale; for
        // 30° at unit scale, sin 0.5 gives cos about 0.866, 30 degrees, and scaleX 0.866/0.866 =
        // 1.
        float cos = (float) Math.sqrt(1 - sin * sin) * (values[Matrix.MSCALE_X] < 0 ? -1 : 1);
        float degrees = (float) Math.toDegrees(Math.atan2(sin, cos));
        float scaleX = values[Matrix.MSCALE_X] / cos;
        float scaleY = values[Matrix.MSCALE_Y] / cos;
        view.setPivotX(0f);
        view.setPivotY(0f);
        view.setTranslationX(values[Matrix.MTRANS_X]);
        view.setTranslationY(values[Matrix.MTRANS_Y]);
        view.setRotation(degrees);
        view.setScaleX(scaleX);
        view.setScaleY(scaleY);
    }
}
