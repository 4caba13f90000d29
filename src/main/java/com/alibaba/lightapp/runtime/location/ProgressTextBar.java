/*
 * Lays out a small indeterminate spinner followed by one text view in a vertically centered row.
 * Every text setter and the getter go straight to that text view, and the spinner is not touched
 * after it is added.
 */
package com.alibaba.lightapp.runtime.location;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** A small spinner with a line of text beside it, shown while the map waits for a position. */
public class ProgressTextBar extends LinearLayout {
    private final TextView textView;

    public ProgressTextBar(Context context) {
        // Passes a null attribute set, so both constructors build the same two children.
        this(context, null);
    }

    public ProgressTextBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Added first so that it sits left of the text; no reference to it is kept.
        addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
        textView = new TextView(context);
        addView(textView);
    }

    public void setText(int resId) {
        textView.setText(resId);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public CharSequence getText() {
        return textView.getText();
    }
}
