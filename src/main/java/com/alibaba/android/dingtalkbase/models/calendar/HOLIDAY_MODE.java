package com.alibaba.android.dingtalkbase.models.calendar;

import unnamed.ResourceIds2;

public enum HOLIDAY_MODE {

    WORK(ResourceIds2.string.dt_calendar_work),
    REST(ResourceIds2.string.dt_calendar_reset),
    /**
     * NONE has no description resource, so getDesId returns 0 for it.
     */
    NONE(0);

    private int mDesId;

    HOLIDAY_MODE(int desId) {
        mDesId = desId;
    }

    public final int getDesId() {
        return mDesId;
    }
}
