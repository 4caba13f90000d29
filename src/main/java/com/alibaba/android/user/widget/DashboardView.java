/*
 * Draws a 270-degree gauge as two arcs on the same oval with the same 6dp stroke: the full track
 * and the score arc on top of it. setScorePercentage clamps the value and invalidates, so the next
 * onDraw sweeps the score arc to that share.
 */
package com.alibaba.android.user.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A dashboard arc: a grey track and a blue arc filled to the score's share (0..1). */
public class DashboardView extends View {
    /**
     * Degrees run clockwise from 3 o'clock, so 135 is lower-left and the 270 sweep leaves a
     * 90-degree gap at the bottom.
     */
    private static final float START = 135f;
    private static final float SWEEP = 270f;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint scorePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float percentage;

    public DashboardView(Context context) {
        this(context, null);
    }

    public DashboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 6 * context.getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(0xFFDDDDDD);
        scorePaint.setStyle(Paint.Style.STROKE);
        scorePaint.setStrokeWidth(stroke);
        scorePaint.setColor(0xFF3296FA);
    }

    /** The score's share; values outside 0..1 are clamped. */
    public void setScorePercentage(float percentage) {
        // For example, 1.3 becomes 1 and -0.2 becomes 0.
        this.percentage = Math.max(0f, Math.min(1f, percentage));
        invalidate();
    }

    public float getScorePercentage() {
        return percentage;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = trackPaint.getStrokeWidth();
        // Inset by the stroke width so the stroke, which is centred on the oval's edge, stays
        // inside the view.
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(bounds, START, SWEEP, false, trackPaint);
        // At 0.5 the sweep is 135 degrees, so the score arc ends at 270, straight up.
        canvas.drawArc(bounds, START, SWEEP * percentage, false, scorePaint);
    }
}
