/*
 * Implements the face camera's animation helper: it fits the preview to the surface, crops and
 * optionally blurs the captured face image, runs a vertical scan animation and spins a background
 * view. The fragment passed in serves as the AnimationView that supplies the face rectangle and
 * the Context. The scan animator is kept in a field so cancelAnimation can stop it. Rotation keeps
 * no state because it is cleared from the view itself.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import com.alibaba.dingtalk.facebox.ui.view.BaseFaceCameraFragment;
import com.alibaba.doraemon.utils.CommonUtils;
import com.pnf.dex2jar8;

public final class DefaultScanAnimationHelper implements FaceCameraAnimation.AnimationHelper{

    /**
     * Holds only the most recently started scan animation; each animateTranslation call replaces
     * the reference.
     */
    private ObjectAnimator animator;
    private FaceCameraAnimation.AnimationView view;

    public DefaultScanAnimationHelper(BaseFaceCameraFragment view) {
        this.view = view;
    }

    @Override
    public int[] computePreviewSize(int surfaceWidth, int surfaceHeight, int width, int height) {
        dex2jar8.mark(dex2jar8.isActive() ? 1 : 0);

        // Width and height are swapped before fitting. Example: surface 720x1280 and preview
        // 640x480 become 480x640, scale is min(720/480, 1280/640) = 1.5, and the result is
        // 720x960, which fits the surface with the aspect ratio kept.
        int height1 = width;
        int width1 = height;
        float scale = Math.min(surfaceWidth * 1.0f / width1, surfaceHeight * 1.0f / height1);
        int newSurfaceWidth = (int) (width1 * scale);
        int newSurfaceHeight = (int) (height1 * scale);
        return new int[]{newSurfaceWidth, newSurfaceHeight};
    }

    @Override
    public Bitmap cropBlurBitmap(Bitmap bitmap, boolean needBlur) {
        dex2jar8.mark(dex2jar8.isActive() ? 1 : 0);
        Bitmap bm = bitmap;
        // With no bitmap or no view the input comes back unchanged, neither blurred nor cropped.
        if (bm == null || view == null) {
            return bm;
        }
        if (needBlur) {
            // Blur runs only on API 17 and above, with radius 25; a null blur result leaves the
            // unblurred bitmap in place.
            if (Build.VERSION.SDK_INT >= 17) {
                Bitmap blurBitmap = FaceTransformUtils.blurBitmap(view.getContext(), bm, 25.0f);
                if (blurBitmap != null) {
                    bm = blurBitmap;
                }
            }
        }
        RectF faceRect = view.getFaceRect();
        if (faceRect != null) {
            // The face rectangle is read as fractions of the frame, and only its vertical band is
            // used while the crop keeps the full width. Example: height 1000, top 0.2 and rect
            // height 0.5 keep rows 200 to 699.
            int width = bm.getWidth();
            int height = bm.getHeight();
            int top = (int) (faceRect.top * height);
            int faceHeight = (int) (faceRect.height() * height);
            // Only the top is clamped; a band that runs past the bottom, or has zero height, makes
            // createBitmap throw, and the catch then returns the bitmap uncropped.
            if (top < 0) {
                top = 0;
            }
            try {
                bm = Bitmap.createBitmap(bm, 0, top, width, faceHeight);
            } catch (Exception e) {
                Logger4.log("facebox", "BaseFaceCameraPresenter",
                        "showBestFaceView createBitmap error:" + CommonUtils.getStackMsg(e));
            }
        }
        return bm;
    }

    @Override
    public void animateTranslation(View view, int faceRectTop, int faceRectBottom, Animator.AnimatorListener animatorListener, ValueAnimator.AnimatorUpdateListener animatorUpdateListener) {
        dex2jar8.mark(dex2jar8.isActive() ? 1 : 0);

        // This view is the parameter, which shadows the field of the same name.
        if (view != null) {
            animator = ObjectAnimator.ofFloat(view, "translationY", new float[]{faceRectTop, faceRectBottom});
            // The scan moves from faceRectTop to faceRectBottom over 1440 ms; both listeners are
            // attached before start so they see the first frame.
            animator.setDuration(1440L);
            animator.addListener(animatorListener);
            animator.addUpdateListener(animatorUpdateListener);
            animator.start();
        }
    }

    @Override
    public void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    public void startRotation(View mVBgAnim) {
        dex2jar8.mark(dex2jar8.isActive() ? 1 : 0);
        if (mVBgAnim != null) {
            // The animation is loaded with the AnimationView's Context, so nothing starts unless
            // both the target and the field view are set.
            if (view != null) {
                Animation circle_operating_anim = AnimationUtils.loadAnimation(view.getContext(), R.anim.circle_rotate);
                LinearInterpolator lin = new LinearInterpolator();
                circle_operating_anim.setInterpolator(lin);
                mVBgAnim.startAnimation(circle_operating_anim);
            }
        }
    }

    @Override
    public void stopRotation(View mVBgAnim) {
        if (mVBgAnim != null) {
            mVBgAnim.clearAnimation();
        }
    }
}
