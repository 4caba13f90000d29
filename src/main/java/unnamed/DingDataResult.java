package unnamed;

import com.alibaba.android.ding.base.objects.ObjectDing;

/** The answer that carries one ding. */
public class DingDataResult {
    public ObjectDing ding;
}
