/*
 * Starts an endless, accelerating 3D rotation on a view that restarts every second and pivots on
 * the middle of a 92 dp square.
 */
package unnamed;

import android.view.View;
import android.view.animation.AccelerateInterpolator;

/**
 * 统一返回加载中的动画
 *
 */
public final class LoadingAnimator {
    /**
     * 开始进行加载过程中的动画
     *
     * @param view
     * @param fromDegrees
     * @param toDegrees
     */
    public static void startRotation(View view, float fromDegrees, float toDegrees) {
        // The pivot is half of 92 dp in pixels; for example, it is 138 when 92 dp is 276 px.
        float width = (float) AppUtils.dp2px(null, 92.0F) / 2.0F;
        float height = (float) AppUtils.dp2px(null, 92.0F) / 2.0F;
        Rotate3dAnimation anim = new Rotate3dAnimation(fromDegrees, toDegrees, width, height, 310.0F, true);
        anim.setDuration(1000L);
        // 设置重复次数
        anim.setRepeatCount(2147483647);
        anim.setFillAfter(true);
        anim.setInterpolator(new AccelerateInterpolator());
        // 设置重复模式
        anim.setRepeatMode(1);
        view.startAnimation(anim);
    }
}
