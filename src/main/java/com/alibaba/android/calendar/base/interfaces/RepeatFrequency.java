package com.alibaba.android.calendar.base.interfaces;

import com.alibaba.android.rimet.R;

/** How often a schedule repeats; each value names the string that shows it. */
public enum RepeatFrequency {
    NO_REPEAT(R.string.calendar_repeat_none);

    private final int textResId;

    RepeatFrequency(int textResId) {
        this.textResId = textResId;
    }

    public int getTextResId() {
        return textResId;
    }
}
