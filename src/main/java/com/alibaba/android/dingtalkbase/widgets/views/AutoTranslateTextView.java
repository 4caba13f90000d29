package com.alibaba.android.dingtalkbase.widgets.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The text view of a message preview: a plain text view; the text it is given is what it shows.
 */
public class AutoTranslateTextView extends TextView {
    public AutoTranslateTextView(Context context) {
        super(context);
    }

    public AutoTranslateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoTranslateTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The size (pixels) that emotions in its text are drawn at: the text's own size. */
    public int getEmojiconSize() {
        return (int) getTextSize();
    }
}
