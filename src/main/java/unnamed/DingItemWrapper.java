package unnamed;

import com.alibaba.android.ding.base.objects.ObjectDing;

/** One ding of a list that the server answered. */
public class DingItemWrapper {
    public ObjectDing ding;

    public DingItemWrapper() {
    }

    public DingItemWrapper(ObjectDing ding) {
        this.ding = ding;
    }
}
