package unnamed;

import com.alibaba.android.ding.base.objects.ObjectDing;

import java.util.ArrayList;
import java.util.List;

/** Picks dings out of the data center's lists. */
public final class DingListHelper {
    private static final DingListHelper INSTANCE = new DingListHelper();

    private DingListHelper() {
    }

    public static DingListHelper getInstance() {
        return INSTANCE;
    }

    /** The dings in the lists (neither deleted nor cleared). */
    public List<ObjectDing> getDings(List<ObjectDing> all) {
        List<ObjectDing> found = new ArrayList<>();
        if (all != null) {
            for (ObjectDing ding : all) {
                if (ding != null && ding.getOperationStatus() == ObjectDing.DingOperationStatus.NORMAL) {
                    found.add(ding);
                }
            }
        }
        return found;
    }

    /** The deleted dings (those in the recycle bin). */
    public List<ObjectDing> findDings(List<ObjectDing> all) {
        List<ObjectDing> found = new ArrayList<>();
        if (all != null) {
            for (ObjectDing ding : all) {
                if (ding != null && ding.getOperationStatus() == ObjectDing.DingOperationStatus.DELETED) {
                    found.add(ding);
                }
            }
        }
        return found;
    }
}
