/*
 * Draws one ring as a stroked circle. The outer edge sits at the outer progress times half the
 * shorter side, and the inner edge at the inner progress times the same value, kept no larger than
 * the outer edge.
 */
package com.alibaba.android.dingtalk.circle.widget.likebutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The ring of the like burst: a filled circle that grows with the outer progress and is hollowed
 * out from the centre by the inner progress (both 0..1).
 */
public class CircleView extends View {
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float outerCircleRadiusProgress;
    private float innerCircleRadiusProgress;

    public CircleView(Context context) {
        this(context, null);
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setColor(Color.parseColor("#FF8A00"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float max = Math.min(getWidth(), getHeight()) / 2f;
        float outer = outerCircleRadiusProgress * max;
        // Clamping keeps the inner edge from passing the outer edge, so the stroke width is never
        // negative.
        float inner = Math.min(innerCircleRadiusProgress * max, outer);
        float stroke = outer - inner;
        // Once the inner edge reaches the outer edge, the ring is gone and nothing is drawn.
        if (stroke <= 0) {
            return;
        }
        circlePaint.setStrokeWidth(stroke);
        // A stroke is centred on its path, so drawing at the mid radius paints exactly from inner
        // to outer; in a 100x80 view, max is 40, outer 1.0 gives 40, inner 0.5 gives 20, and a
        // 20px stroke is drawn at radius 30.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, inner + stroke / 2f, circlePaint);
    }

    public float getInnerCircleRadiusProgress() {
        return innerCircleRadiusProgress;
    }

    public void setInnerCircleRadiusProgress(float progress) {
        innerCircleRadiusProgress = progress;
        // postInvalidate lets an animator or any thread drive the value, with each change
        // redrawing the view.
        postInvalidate();
    }

    public float getOuterCircleRadiusProgress() {
        return outerCircleRadiusProgress;
    }

    public void setOuterCircleRadiusProgress(float progress) {
        outerCircleRadiusProgress = progress;
        postInvalidate();
    }
}
