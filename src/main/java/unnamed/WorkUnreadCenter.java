package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The organisations whose work-tab unread marks are followed.
 */
public final class WorkUnreadCenter {
    private static final WorkUnreadCenter INSTANCE = new WorkUnreadCenter();

    private volatile List<String> orgIds = Collections.emptyList();

    private WorkUnreadCenter() {
    }

    public static WorkUnreadCenter getInstance() {
        return INSTANCE;
    }

    /** Follows these organisations (their ids as text) from now on. */
    public void init(List<String> orgIdList) {
        orgIds = orgIdList != null ? Collections.unmodifiableList(new ArrayList<>(orgIdList)) : Collections.<String>emptyList();
    }

    public List<String> getOrgIds() {
        return orgIds;
    }
}
