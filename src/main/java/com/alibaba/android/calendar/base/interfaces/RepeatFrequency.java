package com.alibaba.android.calendar.base.interfaces;

import com.alibaba.android.ding.base.objects.CycleRemindRuleObject;
import com.alibaba.android.rimet.R;

/** How often a schedule repeats; each value names the string that shows it. */
public enum RepeatFrequency {
    NO_REPEAT(R.string.calendar_repeat_none),
    DAILY(R.string.calendar_repeat_daily),
    WEEKLY(R.string.calendar_repeat_weekly),
    MONTHLY(R.string.calendar_repeat_monthly),
    YEARLY(R.string.calendar_repeat_yearly);

    private final int textResId;

    RepeatFrequency(int textResId) {
        this.textResId = textResId;
    }

    public int getTextResId() {
        return textResId;
    }

    /** The frequency of a ding's repeat rule (1 daily, 2 weekly, 3 monthly, 4 yearly); anything else repeats never. */
    public static RepeatFrequency convertToFrequency(CycleRemindRuleObject rule) {
        if (rule == null || rule.frequency < 1 || rule.frequency > 4) {
            return NO_REPEAT;
        }
        return values()[rule.frequency];
    }
}
