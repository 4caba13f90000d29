/*
 * A FrameLayout that clips its children and its own background to a rounded rectangle, where each
 * corner can be rounded or not, and that can stroke a border along the same outline. The
 * constructor reads radius, corner flags and border from attributes. The clip path is rebuilt from
 * the bounds when the size changes, on the first layout after attaching, and when corners change
 * through setRoundedCorners. draw clips the canvas to clipPath, draws the content, then paints the
 * border on top. buildCornerRadii fills one shared array, which both the path and the background
 * GradientDrawable use.
 */
package com.alibaba.android.dingtalk.circle.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.pnf.dex2jar1;

import unnamed.CircleImageUtils;
import unnamed.CircleLogger;
import com.alibaba.android.rimet.R;

public class CircleRoundedFrameLayout extends FrameLayout  {

    // 用于裁剪圆角矩形的path对象
    private Path clipPath = new Path();
    // 圆角边框画笔
    private final Paint borderPaint = new Paint();

    // rect边界
    private final RectF bounds = new RectF();

    // 4个角radii
    private final float[] cornerRadii = new float[8];

    // view是否layout ready
    private boolean layoutReady = false;

    // 圆角半径,px
    private int cornerRadius;

    // view圆角coner属性
    private boolean topLeft;
    private boolean topRight;
    private boolean bottomLeft;
    private boolean bottomRight;

    /**
     * In pixels. The border paint strokes at twice this width because the stroke is centred on the
     * path and its outer half falls outside the clip, which leaves exactly borderWidth visible.
     */
    private int borderWidth;
    private int borderColor;

    /**
     * Installed as this view's background, with its corners kept in step with the clip path.
     */
    private GradientDrawable backgroundDrawable = new GradientDrawable();

    public CircleRoundedFrameLayout(Context context) {
        this(context, null, 0);
    }

    public CircleRoundedFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleRoundedFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // An exception while reading attributes is only logged. Fields read before the failure
        // keep their values, and the rest keep their defaults.
        try {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleRoundedFrameLayout, defStyle, 0);

            // 圆角半径,pix
            cornerRadius = a.getDimensionPixelSize(R.styleable.CircleRoundedFrameLayout_rlRoundedCornerRadius, 0);

            topLeft = a.getBoolean(R.styleable.CircleRoundedFrameLayout_rlRoundTopLeft, true);
            topRight = a.getBoolean(R.styleable.CircleRoundedFrameLayout_rlRoundTopRight, true);
            bottomLeft = a.getBoolean(R.styleable.CircleRoundedFrameLayout_rlRoundBottomLeft, true);
            bottomRight = a.getBoolean(R.styleable.CircleRoundedFrameLayout_rlRoundBottomRight, true);

            //边框相关属性
            borderWidth = a.getDimensionPixelSize(R.styleable.CircleRoundedFrameLayout_rlRoundingBorderWidth, 0);
            borderColor = a.getColor(R.styleable.CircleRoundedFrameLayout_rlRoundingBorderColor, 0);
            a.recycle();

            // 初始化边框画笔
            borderPaint.setAntiAlias(true);
            borderPaint.setColor(borderColor);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(borderWidth * 2);

            // Rounds the background with the attribute radius before any layout has happened.
            backgroundDrawable.setCornerRadii(buildCornerRadii(cornerRadius));
            CircleImageUtils.setViewBackground(this, backgroundDrawable);
        } catch (Exception e) {
            CircleLogger.logCircleMessage(e.getMessage());
        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The bounds always start at 0,0 in local coordinates.
        bounds.set(0, 0, w, h);
        // updateClipPath does nothing until the first onLayout sets layoutReady, so a size change
        // before that only records the bounds.
        updateClipPath();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        dex2jar1.setFlag(dex2jar1.isFlagSet() ? 1 : 0);
        super.onLayout(changed, l, t, r, b);

        bounds.set(0, 0, r - l, b - t);

        // Only the first layout after attaching rebuilds the path here; later size changes go
        // through onSizeChanged.
        if (!layoutReady) {
            layoutReady = true;
            updateClipPath();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reattaching makes the next layout rebuild the path.
        layoutReady = false;
    }


    private void updateClipPath() {
        dex2jar1.setFlag(dex2jar1.isFlagSet() ? 1 : 0);
        if (layoutReady) {
            float cornerRadius = this.cornerRadius;
            clipPath.reset();
            // addRoundRect reads the radii at once, so the same shared array can be refilled for
            // the background on the next line.
            clipPath.addRoundRect(bounds, buildCornerRadii(cornerRadius), Path.Direction.CW);
            clipPath.close();

            backgroundDrawable.setCornerRadii(buildCornerRadii(cornerRadius));
        }
    }


    /**
     * Fills eight x/y radius pairs clockwise from the top-left, the order Path and
     * GradientDrawable expect. For example, radius 12 with only the top corners set gives
     * 12,12,12,12,0,0,0,0. Each call returns the same member array, so a caller must use it before
     * the next call.
     */
    private float[] buildCornerRadii(float cornerRadius) {
        dex2jar1.setFlag(dex2jar1.isFlagSet() ? 1 : 0);
        cornerRadii[0] = topLeft ? cornerRadius : 0;
        cornerRadii[1] = topLeft ? cornerRadius : 0;
        cornerRadii[2] = topRight ? cornerRadius : 0;
        cornerRadii[3] = topRight ? cornerRadius : 0;
        cornerRadii[4] = bottomRight ? cornerRadius : 0;
        cornerRadii[5] = bottomRight ? cornerRadius : 0;
        cornerRadii[6] = bottomLeft ? cornerRadius : 0;
        cornerRadii[7] = bottomLeft ? cornerRadius : 0;

        return cornerRadii;
    }

    @Override
    public void draw(Canvas canvas) {
        dex2jar1.setFlag(dex2jar1.isFlagSet() ? 1 : 0);
        //Clip the canvas
        canvas.clipPath(clipPath);

        //Draw content
        super.draw(canvas);

        // The border needs both a positive width and a nonzero colour; colour 0 turns it off.
        if (borderWidth > 0 && borderColor != 0) {
            //Draw border
            canvas.drawPath(clipPath, borderPaint);
        }
    }

    public void setRoundedCornerRadius(int cornerRadiusPx) {
        dex2jar1.setFlag(dex2jar1.isFlagSet() ? 1 : 0);
        setRoundedCorners(cornerRadiusPx, true, true, true, true);
    }

    /**
     * The parameter order is topLeft, topRight, bottomRight, bottomLeft, which is clockwise and
     * differs from the field order. Nothing happens unless a value changes. Before the first
     * layout, updateClipPath does nothing and the new values take effect when layout runs.
     */
    public final void setRoundedCorners(int cornerRadiusPx,
                                        boolean topLeft, boolean topRight,
                                        boolean bottomRight, boolean bottomLeft) {
        if (this.cornerRadius != cornerRadiusPx
                || this.topLeft != topLeft
                || this.topRight != topRight
                || this.bottomLeft != bottomLeft
                || this.bottomRight != bottomRight) {
            this.cornerRadius = cornerRadiusPx;
            this.topLeft = topLeft;
            this.topRight = topRight;
            this.bottomLeft = bottomLeft;
            this.bottomRight = bottomRight;

            updateClipPath();
            postInvalidate();
        }
    }


}
