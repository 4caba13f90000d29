package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Who may manage which space: the spaces whose manager the signed-in user is, and the rights that
 * an entry's auth flag grants (one bit a right).
 */
public final class AclManager {

    private static final AclManager INSTANCE = new AclManager();

    private static final String[] RIGHTS = {"read", "download", "addFile", "modifyAllFile", "delete", "share"};

    private final Map<String, Boolean> managers = new ConcurrentHashMap<String, Boolean>();

    private AclManager() {
    }

    public static AclManager getInstance() {
        return INSTANCE;
    }

    /** Records whether the user manages the space. */
    public void setPermission(String spaceId, boolean manager) {
        if (spaceId != null) {
            managers.put(spaceId, manager);
        }
    }

    public boolean hasPermission(String spaceId) {
        return spaceId != null && Boolean.TRUE.equals(managers.get(spaceId));
    }

    /** Whether the auth flag grants the named right. */
    public boolean checkPermission(long authFlag, String right) {
        for (int i = 0; i < RIGHTS.length; i++) {
            if (RIGHTS[i].equals(right)) {
                return (authFlag & (1L << i)) != 0;
            }
        }
        return false;
    }
}
