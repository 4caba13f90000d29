package unnamed;

import com.alibaba.android.ding.base.objects.ObjectDing;

import java.util.Comparator;

/** Orders the dings that the server lists: newest first. */
public final class DingComparator {
    public static final Comparator<ObjectDing> COMPARATOR = new Comparator<ObjectDing>() {
        @Override
        public int compare(ObjectDing a, ObjectDing b) {
            return a.compareTo(b);
        }
    };

    private DingComparator() {
    }
}
