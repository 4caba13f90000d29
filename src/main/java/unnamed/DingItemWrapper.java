package unnamed;

import com.alibaba.android.ding.base.objects.ObjectDing;

/** One ding of a list that the server answered. */
public class DingItemWrapper {
    public ObjectDing ding;
    /** Its sub-task facts, when it is a task. */
    public SubTaskInfoObject taskInfo;

    public DingItemWrapper() {
    }

    public DingItemWrapper(ObjectDing ding) {
        this.ding = ding;
    }
}
