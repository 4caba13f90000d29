package unnamed;

import com.alibaba.android.ding.base.objects.ObjectDing;

/** A modified task as a push gives it: the ding, the alarm notice text to show, and its count. */
public class TaskUpdatedPushData {
    public ObjectDing ding;
    public String updateAlarmNotice;
    public int count;
}
