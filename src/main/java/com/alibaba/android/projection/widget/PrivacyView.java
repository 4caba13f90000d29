/*
 * Lets the user drag an inner panel around within its parent while an eye icon steps through five
 * frames by how far down the panel sits. Releasing low enough calls the dismiss listener;
 * otherwise the panel animates back to the top edge. All touch work lives in a listener on the
 * wrapper, which moves itself with layout() and clamps to its parent's bounds.
 */
package com.alibaba.android.projection.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alibaba.android.rimet.R;

public class PrivacyView extends FrameLayout {

    public PrivacyView(Context context) {
        super(context);
        initView();
    }

    public PrivacyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private ImageView eyeIcon;
    private View wrapView;
    /**
     * Raw screen position of the previous touch event; reset on each move so offsets are
     * incremental.
     */
    private int touchDownX = 0;
    private int touchDownY = 0;
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.privacy_view, this);
        eyeIcon = (ImageView) this.findViewById(R.id.open);
        wrapView = this.findViewById(R.id.img_wrap);
        wrapView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(final View v, MotionEvent event) {
                // Parent bounds are re-read on every event, so they follow size changes.
                int parentWidth = ((ViewGroup) v.getParent()).getWidth();
                int parentHeight = ((ViewGroup) v.getParent()).getHeight();

                int action = event.getAction();
                switch (action) {
                    // 触摸时按下
                    case MotionEvent.ACTION_DOWN:
                        touchDownX = (int) event.getRawX();
                        touchDownY = (int) event.getRawY();
                        break;
                    // 松开时抬起
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        final int top = v.getTop();
                        // Release at or past 70% of the vertical travel dismisses and leaves the
                        // panel where it is. With a parent 1000 px high and a panel 200 px high,
                        // travel is 800, so a top of 560 or more dismisses and a top of 400
                        // springs back.
                        if (top >= (parentHeight - v.getHeight()) * 0.7) {
                            if (dismissListener != null) dismissListener.onDismiss();
                            break;
                        }
                        //向上它动动画，退回原位
                        TranslateAnimation animation=new TranslateAnimation(0.0F, 0.0F, 0.0F, -top);
                        animation.setDuration(100);
                        animation.setFillAfter(true);
                        animation.setInterpolator(new AccelerateInterpolator());
                        animation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                wrapView.clearAnimation();
                                eyeIcon.setImageResource(R.drawable.eye_0);
                                //利用layout方法，重新布局
                                wrapView.layout(wrapView.getLeft(), wrapView.getTop() - top, wrapView.getRight(), wrapView.getTop() - top + wrapView.getHeight());
                                wrapView.postInvalidate();
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        wrapView.startAnimation(animation);

                        break;
                    // 滑动时移动
                    case MotionEvent.ACTION_MOVE:
                        // Delta since the previous event rather than since the press, because
                        // touchDownX/Y are reset below.
                        int offsetX = (int) event.getRawX() - touchDownX;
                        int offsetY = (int) event.getRawY() - touchDownY;

                        int left = v.getLeft() + offsetX;
                        int right = v.getRight() + offsetX;
                        int top1 = v.getTop() + offsetY;
                        int bottom = v.getBottom() + offsetY;
                        // Clamps each edge into the parent while keeping the size. Right and
                        // bottom are checked last, so they win if the panel is larger than the
                        // parent.
                        if (left < 0) {
                            //防止超出左边边界
                            left = 0;
                            right = left + v.getWidth();
                        }
                        if (top1 < 0) {
                            //防止超出上边边界
                            top1 = 0;
                            bottom = top1 + v.getHeight();
                        }
                        if (right > parentWidth) {
                            //防止超出右边边界
                            right = parentWidth;
                            left = right - v.getWidth();
                        }
                        if (bottom > parentHeight) {
                            //防止超出下边边界
                            bottom = parentHeight;
                            top1 = bottom - v.getHeight();
                        }

                        // 保存滑动后的坐标
                        touchDownX = (int) event.getRawX();
                        touchDownY = (int) event.getRawY();

                        v.layout(left, top1, right, bottom);

                        // 1 at the top edge and 0 at the lowest position. For example, travel 800
                        // and top 400 give 0.5, which selects eye_2; the icon runs from eye_0 near
                        // the top to eye_4 near the bottom.
                        float progress = 1 - top1/((float)(parentHeight-v.getHeight()));
                        if (progress <= 0.2) {
                            eyeIcon.setImageResource(R.drawable.eye_4);
                        } else if (progress <= 0.4) {
                            eyeIcon.setImageResource(R.drawable.eye_3);
                        } else if (progress <= 0.6) {
                            eyeIcon.setImageResource(R.drawable.eye_2);
                        } else if (progress <= 0.8) {
                            eyeIcon.setImageResource(R.drawable.eye_1);
                        } else {
                            eyeIcon.setImageResource(R.drawable.eye_0);
                        }
                        v.postInvalidate();
                        break;
                }
                // Consumes every event so the wrapper receives the whole gesture.
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Always returns true, so touches on the frame outside the panel stop here instead of
        // passing to the parent.
        super.onTouchEvent(event);
        return true;
    }

    private DismissListener dismissListener;
    public interface DismissListener {
        void onDismiss();
    }
    /**
     * Called from the release handler when the panel ends low enough; null turns this off.
     */
    public void setOnDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

}
