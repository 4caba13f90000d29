package com.alibaba.android.user.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A number that rises from fromNumber to targetNumber over duration ms when its animation runs
 * (runningState 1 while running); numberType 1 shows whole numbers, else two decimals.
 */
public class RiseNumberTextView extends TextView {
    public float fromNumber;
    public float targetNumber;
    public int numberType;
    public long duration = 1000L;
    public int runningState;

    public RiseNumberTextView(Context context) {
        super(context);
    }

    public RiseNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** How many decimal digits the number has (1 for 0..9). */
    public static int getDigitCount(int number) {
        return String.valueOf(Math.abs(number)).length();
    }
}
