/*
 * Pairs the two sides of the face-camera animation. AnimationHelper does the sizing, cropping and
 * animating, and AnimationView supplies what it reads: the face rectangle and a Context.
 * DefaultScanAnimationHelper takes an AnimationView at construction and calls it while cropping
 * and starting rotations.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.view.View;

public interface FaceCameraAnimation {

    /**
     * 动画辅助
     */
    interface AnimationHelper {


        /**
         * 适配预览尺寸
         */
        int[] computePreviewSize(int surfaceWidth, int surfaceHeight, int width, int height);

        /**
         * 裁切脸部区域图像，可根据需要进行高斯模糊
         */
        Bitmap cropBlurBitmap(Bitmap bm, boolean needBlur);

        /**
         * Y轴平移动画
         */
        void animateTranslation(View targetView, int faceRectTop, int faceRectBottom, Animator.AnimatorListener animatorListener, ValueAnimator.AnimatorUpdateListener animatorUpdateListener);

        /**
         * 取消动画
         */
        void cancelAnimation();

        /**
         * 开始旋转动画
         */
        void startRotation(View targetView);

        /**
         * 停止旋转动画
         */
        void stopRotation(View targetView);
    }


    /**
     * When cropping, the face rectangle is read as fractions of the frame; a null rectangle leaves
     * the image uncropped.
     */
    interface AnimationView {


        /**
         * Face rectangle in camera.
         */
        RectF getFaceRect();

        /**
         * Camera context
         */
        Context getContext();

    }
}
