package unnamed;

import java.util.List;

/** A pushed batch change of dings' operation state: the ding ids and the new state (normal, deleted, cleared). */
public class DingIdBundle {
    public List<Long> ids;
    public int operationStatus;

    public DingIdBundle() {
    }

    /** The dings and the operation state that a push names. */
    public DingIdBundle(DingStatusChanged changed) {
        if (changed != null) {
            ids = changed.dingIds == null ? null : new java.util.ArrayList<>(changed.dingIds);
            operationStatus = ValueUtils.parseOrDefault(changed.newStatus, 0);
        }
    }
}
