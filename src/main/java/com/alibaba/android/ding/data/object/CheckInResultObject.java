package com.alibaba.android.ding.data.object;

import java.util.Map;

/** The result of checking in to a meeting ding: the state, when, the ding, the meeting's times and type. */
public class CheckInResultObject {

    /** Whether the check-in counted. */
    public enum CheckInStatus {
        NONE(0), CHECKED_IN(1), LATE(2), FAILED(3);

        private final int value;

        CheckInStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static CheckInStatus valueOf(int value) {
            for (CheckInStatus status : values()) {
                if (status.value == value) {
                    return status;
                }
            }
            return NONE;
        }
    }

    public CheckInStatus status = CheckInStatus.NONE;
    public long checkInTime;
    public long dingId;
    public long startTime;
    public long endTime;
    public int type;
    public Map<String, String> extension;
}
