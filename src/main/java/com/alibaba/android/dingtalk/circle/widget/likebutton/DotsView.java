/*
 * Draws seven dots evenly spaced around the view's centre; a single progress value, set from
 * outside, moves them outward and shrinks them.
 */
package com.alibaba.android.dingtalk.circle.widget.likebutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The dots of the like burst: a ring of dots that fly out from the centre and shrink away as the
 * progress goes from 0 to 1.
 */
public class DotsView extends View {
    private static final int DOTS_COUNT = 7;
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float currentProgress;

    public DotsView(Context context) {
        this(context, null);
    }

    public DotsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(Color.parseColor("#FF8A00"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn at 0 or below or at 1 or above, so the view is blank before and after
        // the burst.
        if (currentProgress <= 0 || currentProgress >= 1) {
            return;
        }
        float max = Math.min(getWidth(), getHeight()) / 2f;
        // The dot radius falls from a tenth of max to 0, while the distance grows from 0 to nine
        // tenths of max; with max 50 at progress 0.5, the radius is 2.5 and the distance 22.5.
        float dotRadius = max / 10f * (1 - currentProgress);
        float distance = (max - max / 10f) * currentProgress;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < DOTS_COUNT; i++) {
            // The angles step by one seventh of a full turn, about 51.4 degrees, starting with the
            // dot directly right of the centre.
            double angle = 2 * Math.PI * i / DOTS_COUNT;
            canvas.drawCircle(cx + (float) (distance * Math.cos(angle)), cy + (float) (distance * Math.sin(angle)), dotRadius, dotPaint);
        }
    }

    public float getCurrentProgress() {
        return currentProgress;
    }

    public void setCurrentProgress(float progress) {
        currentProgress = progress;
        postInvalidate();
    }
}
