package unnamed;

import com.alibaba.android.ding.base.objects.ObjectDing;

/** A changed ding that a push brings (a task update): the ding and its count. */
public class DingUpdateBundle {
    public ObjectDing ding;
    public int count;
}
