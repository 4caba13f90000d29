/*
 * Enum of calendar day modes, each holding a string resource id for its label; NONE holds 0
 * instead of a resource id.
 */
package com.alibaba.android.dingtalkbase.models.calendar;

import com.alibaba.android.rimet.R;

public enum HOLIDAY_MODE {

    WORK(R.string.dt_calendar_work),
    REST(R.string.dt_calendar_reset),
    NONE(0);

    private int mDesId;

    HOLIDAY_MODE(int desId) {
        mDesId = desId;
    }

    public final int getDesId() {
        return mDesId;
    }
}
