/*
 * Draws an array of strings spaced evenly down the view's height and maps a touch's y position to
 * one of them. The listener hears a letter only when the finger reaches a different one than last
 * reported; lifting or cancelling the touch resets that memory.
 */
package com.alibaba.android.dingtalkbase.widgets.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** A column of index letters; touching or sliding over it tells the listener the letter under the finger. */
public class LetterListView extends View {
    /** Hears the letter under the finger. */
    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String letter);
    }

    /**
     * Never null: setLetters swaps null for an empty array, which onDraw and onTouchEvent treat as
     * nothing to do.
     */
    private String[] letters = new String[0];
    private OnTouchingLetterChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index last reported to the listener, or -1 between touches.
     */
    private int current = -1;

    public LetterListView(Context context) {
        super(context);
        init();
    }

    public LetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setLetters(String[] letters) {
        this.letters = letters == null ? new String[0] : letters;
        requestLayout();
        invalidate();
    }

    public String[] getLetters() {
        return letters;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.length == 0) {
            return;
        }
        // Each letter gets an equal slice of the height, with its baseline three quarters of the
        // way down; a height of 260 with 26 letters gives slices of 10 and a first baseline at
        // 7.5.
        float cell = getHeight() / (float) letters.length;
        for (int i = 0; i < letters.length; i++) {
            canvas.drawText(letters[i], getWidth() / 2f, cell * i + cell * 0.75f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false with no letters or before layout leaves the touch to other views and
        // avoids dividing by a zero height.
        if (letters.length == 0 || getHeight() <= 0) {
            return false;
        }
        // Uses the same slicing as onDraw: y 135 of 260 with 26 letters gives 13.5, truncated to
        // 13. The clamp keeps a finger dragged above or below the view on the first or last
        // letter.
        int index = (int) (event.getY() / getHeight() * letters.length);
        index = Math.max(0, Math.min(letters.length - 1, index));
        int action = event.getAction();
        // Up and cancel report nothing and only reset current, so the next touch reports its first
        // letter even if it is the same one.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            current = -1;
            return true;
        }
        if (index != current) {
            current = index;
            if (listener != null) {
                listener.onTouchingLetterChanged(letters[index]);
            }
        }
        return true;
    }
}
