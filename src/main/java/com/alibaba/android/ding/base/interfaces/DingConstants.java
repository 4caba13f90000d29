package com.alibaba.android.ding.base.interfaces;

import unnamed.AppContextHolder;
import unnamed.R;

/** The choices of the ding create screen: when it is sent, whether it has a deadline, and the reminder before it. */
public final class DingConstants {
    private DingConstants() {
    }

    public enum DING_SEND_TYPE {
        SEND_NOW,
        SEND_LATER
    }

    public enum DING_DEADLINE_TYPE {
        UNSET,
        SET
    }

    /** How long before the deadline the owners are reminded. */
    public enum DEADLINE_REMIND_TYPE {
        DO_NOT_REMIND(0, R.string.dt_ding_deadline_do_not_remind),
        FIFTY_MINUTES(50, R.string.dt_ding_deadline_remind_fifty_minutes);

        public final int minutes;
        private final int descId;

        DEADLINE_REMIND_TYPE(int minutes, int descId) {
            this.minutes = minutes;
            this.descId = descId;
        }

        public String getDesc() {
            return AppContextHolder.getInstance().getContext().getString(descId);
        }
    }
}
