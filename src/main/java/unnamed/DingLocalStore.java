package unnamed;

import com.alibaba.android.ding.base.objects.ObjectDing;

import java.util.Collections;
import java.util.List;

/** The dings kept on the device across starts: the data center's state cache. */
public final class DingLocalStore {
    private static final DingLocalStore INSTANCE = new DingLocalStore();

    public static DingLocalStore getInstance() {
        return INSTANCE;
    }

    private static DingStateCache cache() {
        return DingDataCenter.getInstance().cache;
    }

    /** Keeps the ding as it is now. */
    public void save(ObjectDing ding) {
        if (DingChecks.isValidDing(ding)) {
            cache().saveAll(Collections.singletonList(ding));
        }
    }

    /** Whether the ding is kept here already. */
    public boolean contains(ObjectDing ding) {
        return ding != null && !cache().loadDings(Collections.singletonList(ding.getDingId()), 0, 1).isEmpty();
    }

    /** Forgets the dings for good. */
    public void delete(List<Long> dingIds) {
        cache().removeAll(dingIds);
    }
}
