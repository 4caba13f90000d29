package com.alibaba.dingtalk.runtimebase.object;

import java.io.Serializable;

/**
 * One check-in remind of a corp: its check type ("OnDuty" or "OffDuty"), the time window in which it
 * alerts (server time, ms), the page it opens and the corp's attendance conversation.
 */
public class CheckInRemindCorpObject implements Serializable {
    public String corpId;
    public String mCheckType;
    public long mAlertTime;
    public long mEndTime;
    public String mAttachUrl;
    public String mCid;

    /** Names the remind by corp, type and window: a dismissed remind is remembered by this text. */
    @Override
    public String toString() {
        return "CheckInRemindCorpObject{corpId=" + corpId + ", checkType=" + mCheckType + ", alertTime=" + mAlertTime
                + ", endTime=" + mEndTime + ", cid=" + mCid + "}";
    }
}
