/*
 * Clips the image to a rounded rectangle that is rebuilt on every draw from the four stored radii,
 * then strokes that same path as the border. Each setter stores its value and invalidates the
 * view, so the next onDraw picks it up.
 */
package com.alibaba.android.dingtalkbase.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * An image view with rounded corners (each corner's radius in pixels: top-left, top-right,
 * bottom-right, bottom-left) and an optional border along the rounded edge.
 */
public class RoundedImageView extends android.widget.ImageView {
    /** The radii: top-left, top-right, bottom-right, bottom-left. */
    private final float[] radii = new float[4];
    /**
     * Reused on each draw and reset there; the border is stroked along the same path, so it
     * follows the clipped edge exactly.
     */
    private final Path clip = new Path();
    private final RectF bounds = new RectF();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Kept apart from the paint because a stroke width of 0 still draws a one-pixel hairline;
     * onDraw checks this field to draw no border at all.
     */
    private float borderWidth;

    public RoundedImageView(Context context) {
        super(context);
        init();
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // STROKE makes drawPath outline the shape instead of filling over the image; the colour
        // stays light grey until setBorderColor is called.
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.LTGRAY);
    }

    public void setCornerRadius(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        radii[0] = topLeft;
        radii[1] = topRight;
        radii[2] = bottomRight;
        radii[3] = bottomLeft;
        invalidate();
    }

    public void setCornerRadius(int topLeft, int topRight, float bottomRight, float bottomLeft) {
        setCornerRadius((float) topLeft, (float) topRight, bottomRight, bottomLeft);
    }

    public void setCornerRadius(int topLeft, int topRight, int bottomRight, int bottomLeft) {
        setCornerRadius((float) topLeft, (float) topRight, (float) bottomRight, (float) bottomLeft);
    }

    public void setCornerRadii(int topLeft, int topRight, int bottomRight, int bottomLeft) {
        setCornerRadius(topLeft, topRight, bottomRight, bottomLeft);
    }

    /**
     * The single-corner setters read the other three radii back from the array, so calls add up:
     * on a fresh view, setCornerRadiusTopLeft(8) then setCornerRadiusBottomRight(4) gives {8, 0,
     * 4, 0}.
     */
    public void setCornerRadiusTopLeft(int radius) {
        setCornerRadius(radius, radii[1], radii[2], radii[3]);
    }

    public void setCornerRadiusTopRight(int radius) {
        setCornerRadius(radii[0], radius, radii[2], radii[3]);
    }

    public void setCornerRadiusBottomRight(int radius) {
        setCornerRadius(radii[0], radii[1], radius, radii[3]);
    }

    public void setCornerRadiusBottomLeft(int radius) {
        setCornerRadius(radii[0], radii[1], radii[2], radius);
    }

    /** The border's width in pixels; 0 draws none. */
    public void setBorderWidth(int width) {
        borderWidth = width;
        borderPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        clip.reset();
        // addRoundRect takes eight values, an x and a y radius for each corner clockwise from
        // top-left, so each radius is written twice to make circular corners.
        clip.addRoundRect(bounds, new float[]{radii[0], radii[0], radii[1], radii[1], radii[2], radii[2], radii[3], radii[3]},
                Path.Direction.CW);
        // The clip is lifted before the border is drawn, so the stroke is not cut back to the very
        // path it traces.
        int save = canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
        if (borderWidth > 0) {
            canvas.drawPath(clip, borderPaint);
        }
    }
}
