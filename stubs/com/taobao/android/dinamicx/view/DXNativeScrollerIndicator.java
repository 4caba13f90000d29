// Stand-in for the template engine's scroll indicator view: a rounded track with a thumb drawn at the scroll offset.
package com.taobao.android.dinamicx.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

public class DXNativeScrollerIndicator extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean horizontal = true;
    private float radius;
    private double offset;
    private double thumbRatio;
    private int trackWidth;
    private int trackHeight;

    public DXNativeScrollerIndicator(Context context) {
        super(context);
    }

    public void setHorizontal(boolean horizontal) {
        this.horizontal = horizontal;
        invalidate();
    }

    public boolean isHorizontal() {
        return horizontal;
    }

    public void setRadii(float radius) {
        this.radius = radius;
        invalidate();
    }

    public void setScrollBarTrackColor(int color) {
        trackPaint.setColor(color);
        invalidate();
    }

    public void setScrollBarThumbColor(int color) {
        thumbPaint.setColor(color);
        invalidate();
    }

    /** Places the thumb: the scroll offset (0 to 1), the thumb's share of the track, and the track's size. */
    public void a(double offset, double thumbRatio, int width, int height) {
        this.offset = Math.max(0.0, Math.min(1.0, offset));
        this.thumbRatio = thumbRatio;
        this.trackWidth = width;
        this.trackHeight = height;
        invalidate();
    }

    /** The thumb's left edge in the track, in pixels. */
    public float getThumbLeft() {
        return (float) (offset * trackWidth * (1.0 - thumbRatio));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        rect.set(0, 0, trackWidth, trackHeight);
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        if (horizontal) {
            float left = getThumbLeft();
            rect.set(left, 0, left + (float) (trackWidth * thumbRatio), trackHeight);
            canvas.drawRoundRect(rect, radius, radius, thumbPaint);
        }
    }
}
