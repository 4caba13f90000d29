/*
 * Draws three fading rings that grow from the centre and redraws itself every animation frame
 * while animating is true. start() records the time that serves as the phase origin. onDraw
 * derives each ring's radius and alpha from the elapsed time modulo PERIOD, so the pattern repeats
 * every 1.5 seconds.
 */
package com.alibaba.android.user.namecard.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/** Rings that spread from the centre while a room is being looked for; start() starts them, animating = false stops them. */
public class WaveView extends View {
    private static final long PERIOD = 1500L;
    public boolean animating;
    private long startTime;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.rgb(0x3A, 0x8B, 0xEB));
    }

    public void start() {
        animating = true;
        startTime = SystemClock.uptimeMillis();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!animating) {
            return;
        }
        float cx = getWidth() / 2.0f;
        float cy = getHeight() / 2.0f;
        float max = Math.min(cx, cy);
        // Phase runs from 0 up to just under 1 in each period; for example, 2250 ms after start()
        // gives 750 % 1500 / 1500 = 0.5.
        float phase = ((SystemClock.uptimeMillis() - startTime) % PERIOD) / (float) PERIOD;
        for (int i = 0; i < 3; i++) {
            // Rings sit a third of a cycle apart and fade as they grow; at phase 0.5 they are at
            // 0.5, 0.833 and 0.167 of max, with alpha 127, 42 and 212.
            float f = (phase + i / 3.0f) % 1.0f;
            paint.setAlpha((int) (255 * (1 - f)));
            canvas.drawCircle(cx, cy, max * f, paint);
        }
        // Asks for the next frame; once animating is false, the early return ends the loop.
        postInvalidateOnAnimation();
    }
}
