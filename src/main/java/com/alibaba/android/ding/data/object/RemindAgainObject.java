package com.alibaba.android.ding.data.object;

import java.util.List;

/**
 * A ding to send again: to which receivers, how they are told (the notification type's value),
 * whether the sender's repeat limit is ignored, and its kind (0: a ding).
 */
public class RemindAgainObject {
    public long dingId;
    public List<Long> userIds;
    public int urgentLevel;
    public boolean ignorePrevent;
    public int type;
}
