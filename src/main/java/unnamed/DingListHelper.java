package unnamed;

import com.alibaba.android.ding.base.objects.ObjectDing;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Picks dings out of the data center's lists. */
public final class DingListHelper {
    private static final DingListHelper INSTANCE = new DingListHelper();

    /** The filter flag of the overdue to-dos: unfinished task dings whose deadline has passed. */
    public static final int FLAG_OVERDUE_TASKS = 622609;

    /** The time that the filters measure deadlines against, taken by {@link #prepare()}. */
    private static volatile long sNow = System.currentTimeMillis();

    private DingListHelper() {
    }

    /** Takes the current time for the filters that follow. */
    public static void prepare() {
        sNow = System.currentTimeMillis();
    }

    /**
     * The dings in the lists that the filter flag selects; a flag that names no filter selects
     * them all.
     */
    public static List<ObjectDing> filterByFlag(Collection<ObjectDing> dings, int flag) {
        List<ObjectDing> found = new ArrayList<>();
        if (dings == null) {
            return found;
        }
        for (ObjectDing ding : dings) {
            if (ding == null || ding.getOperationStatus() != ObjectDing.DingOperationStatus.NORMAL) {
                continue;
            }
            if (flag != FLAG_OVERDUE_TASKS || (ding.deadline > 0 && ding.deadline < sNow
                    && ding.getFinishStatus() == ObjectDing.FinishStatus.UNFINISHED)) {
                found.add(ding);
            }
        }
        return found;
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
