/*
 * A FrameLayout that paints a white fill in onDraw, either a rounded rectangle over its laid-out
 * area or, after a drag is released, a rectangle with an oval on its left end. Its size comes from
 * the shape the drag distance takes past the shared InformationCardHolder.stretchThreshold.
 * startDrag, releaseDrag and reset only store the status and the distance and then invalidate, so
 * the next onDraw picks the shape. onLayout caches the size, reduced by any bottom margin, and a
 * disable flag turns off all painting.
 */
package com.alibaba.android.dingtalk.circle.widget.informationcard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import unnamed.InformationCardHolder;
import com.alibaba.android.rimet.R;
import unnamed.ResourceUtils;

public class MoreAnimationView extends FrameLayout {

    private int viewWidth;
    private int viewHeight;

    /**
     * Chooses the shape painted in onDraw; startDrag and reset set GRAG, releaseDrag sets
     * RELEASE_DRAG.
     */
    private AnimatorStatus animatorStatus = AnimatorStatus.GRAG;

    private float dragRatio = 0.5f;

    /**
     * Upper bound, in pixels, on how far the release shape is inset from the top and the bottom;
     * dp18 by default.
     */
    private int maxDiffHeight = ResourceUtils.getDimensionPixelSize(R.dimen.dp18);
    /**
     * Last distance passed to startDrag or releaseDrag; only the RELEASE_DRAG branch of onDraw
     * reads it.
     */
    private int dragDistance;

    /**
     * One RectF is created lazily and reused for the rounded rectangle and for the oval, so no
     * frame allocates a new one.
     */
    private RectF bounds;
    private Paint paint;
    private Path path;

    private int cornerRadius = ResourceUtils.getDimensionPixelSize(R.dimen.circle_img_corner_radius);
    /**
     * -1 means no bottom margin; onLayout subtracts only positive values from the drawn height.
     */
    private int marginBottom = -1;

    /**
     * When true, onDraw returns right after super.onDraw, so nothing is painted in any state.
     */
    private boolean isDragDrawDisabled;

    public MoreAnimationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ResourceUtils.getColor(R.color.white));
        path = new Path();
    }

    public void setIsDragDrawDisable(boolean isDisable) {
        isDragDrawDisabled = isDisable;
    }

    public void setRecCornorRadius(int radius) {
        cornerRadius = radius;
    }

    public void setMaxDiffHeight(int maxDiffHeight){
        this.maxDiffHeight = maxDiffHeight;
    }

    public void setMarginBottom(int marginBottom) {
        // Zero or negative values are ignored, so this setter can't bring the margin back to -1.
        if (marginBottom > 0) {
            this.marginBottom = marginBottom;
        }
    }
    public MoreAnimationView(Context context) {
        this(context, null, 0);
    }

    public MoreAnimationView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Sizes are cached only when the bounds change; a 200 px tall view with marginBottom 10
        // gets viewHeight 190.
        if (changed) {
            viewWidth = getWidth();
            viewHeight = getHeight();
            if (marginBottom > 0) {
                viewHeight -= marginBottom;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (isDragDrawDisabled) {
            return;
        }

        switch (animatorStatus) {
            case DONE:
            case GRAG: {

                // Draws nothing until onLayout has cached a positive size.
                if (null == paint || viewWidth <= 0 || viewHeight <= 0) {
                    return;
                }

                drawBackground(canvas);
            }
            break;

            case RELEASE_DRAG:
                if (null == canvas || null == paint) {
                    return;
                }
                // Distance dragged beyond the stretch threshold, e.g. dragDistance 100 with
                // threshold 40 gives 60.
                int dragDistTemp = dragDistance - InformationCardHolder.stretchThreshold;
                // The top and bottom inset is capped: with maxDiffHeight 18, height is 18, and
                // with viewHeight 190 measureHeight is 172.
                int height = dragDistTemp > maxDiffHeight ? maxDiffHeight : dragDistTemp;
                int measureHeight = viewHeight - height;

                // Rectangle runs from x = dragDistTemp to the right edge, inset by height at the
                // top and the bottom.
                canvas.drawRect(dragDistTemp, height, viewWidth, measureHeight, paint);

                if (null == bounds) {
                    bounds = new RectF();
                }

                // The oval spans 0 to 2 * dragDistTemp, so its centre lies at x = dragDistTemp
                // where the rectangle starts, which rounds the left end of the shape.
                bounds.left = 0;
                bounds.top = height;
                bounds.right = dragDistTemp * 2;
                bounds.bottom = measureHeight;

                canvas.drawOval(bounds, paint);


                break;
        }

    }

    private void drawBackground(Canvas canvas) {

        if (null == canvas || null == paint) {
            return;
        }

        if (null == bounds) {
            bounds = new RectF();
        }

        // Covers the whole cached area, which leaves out marginBottom.
        bounds.left = 0;
        bounds.top = 0;
        bounds.right = viewWidth;
        bounds.bottom = viewHeight;

        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
    }

    /**
     * Like releaseDrag and reset, this only records the state; the painting happens in the next
     * onDraw.
     */
    public final void startDrag(int dragDistance) {
        this.animatorStatus = AnimatorStatus.GRAG;
        this.dragDistance = dragDistance;
        invalidate();
    }

    public final void releaseDrag(int dragDistance) {
        this.animatorStatus = AnimatorStatus.RELEASE_DRAG;
        this.dragDistance = dragDistance;
        invalidate();
    }

    public final void reset() {
        animatorStatus = AnimatorStatus.GRAG;
        dragDistance = 0;
        invalidate();
    }

    enum AnimatorStatus {

        GRAG,

        RELEASE_DRAG,

        DONE;

        @Override
        public final String toString() {
            // The default branch is needed so that ret is definitely assigned before the return.
            String ret;
            switch (this) {
                case GRAG: {
                    ret = "drag";
                }
                break;
                case RELEASE_DRAG:
                    ret = "release drag";
                    break;
                case DONE:
                    ret = "DONE";
                    break;
                default: {
                    ret = "unknown state";
                }
                break;
            }
            return ret;
        }

    }

}
