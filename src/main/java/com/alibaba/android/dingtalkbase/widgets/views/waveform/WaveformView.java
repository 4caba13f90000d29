/*
 * Keeps a list of volume samples and draws one bar per sample, starting at the right edge and
 * moving left until the bars run out or reach the left edge. addVolume appends and trims to the
 * newest recordSampleCounts samples, while setVolumes replaces the whole list without trimming.
 */
package com.alibaba.android.dingtalkbase.widgets.views.waveform;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** A recording's volume samples drawn as vertical bars, the newest on the right. */
public class WaveformView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Integer> volumes = new ArrayList<>();
    private int barWidth = 3;
    private int barSpacing = 2;
    private int expectedWidth;
    private int recordSampleCounts = 50;

    public WaveformView(Context context) {
        super(context);
        paint.setColor(0xFF3296FA);
    }

    public WaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF3296FA);
    }

    public void setBarStyle(int barWidth, int barSpacing, int style) {
        // A bar is at least 1 px wide and the gap between bars is never negative.
        this.barWidth = Math.max(1, barWidth);
        this.barSpacing = Math.max(0, barSpacing);
        invalidate();
    }

    public void setExpectedWidth(int expectedWidth) {
        this.expectedWidth = expectedWidth;
        requestLayout();
    }

    /** At most this many of the newest samples are kept while recording. */
    public void setRecordSampleCounts(int counts) {
        // Lowering this does not trim the list at once; the extra samples are dropped on the next
        // addVolume.
        this.recordSampleCounts = Math.max(1, counts);
    }

    public void addVolume(int volume) {
        volumes.add(volume);
        // Drops the oldest samples from the front until only the newest recordSampleCounts are
        // left.
        while (volumes.size() > recordSampleCounts) {
            volumes.remove(0);
        }
        invalidate();
    }

    public void setVolumes(List<Integer> values) {
        volumes.clear();
        if (values != null) {
            volumes.addAll(values);
        }
        invalidate();
    }

    public List<Integer> getVolumes() {
        // Returns a copy, so callers cannot change the drawn samples through it.
        return new ArrayList<>(volumes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // expectedWidth replaces the measured width only when the parent has not fixed the width
        // exactly and a positive width has been set.
        if (expectedWidth > 0 && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            setMeasuredDimension(expectedWidth, getMeasuredHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        float x = getWidth() - barWidth;
        for (int i = volumes.size() - 1; i >= 0 && x >= 0; i--) {
            // Volumes are clamped to 1..100, so even silence draws a 1% sliver.
            int volume = Math.max(1, Math.min(100, volumes.get(i)));
            // Example: height 60 and volume 50 give a 30 px bar from y 15 to y 45, centred
            // vertically.
            float bar = height * volume / 100f;
            canvas.drawRect(x, (height - bar) / 2f, x + barWidth, (height + bar) / 2f, paint);
            // The next older sample goes one bar plus one gap to the left.
            x -= barWidth + barSpacing;
        }
    }
}
