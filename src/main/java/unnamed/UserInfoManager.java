package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The signed-in user's role in each space seen this run: admin flag and read-only state, by space id. */
public final class UserInfoManager {
    private static final UserInfoManager INSTANCE = new UserInfoManager();

    private final Map<String, Integer> adminFlags = new ConcurrentHashMap<String, Integer>();
    private final Map<String, Boolean> readOnly = new ConcurrentHashMap<String, Boolean>();

    private UserInfoManager() {
    }

    public static UserInfoManager getInstance() {
        return INSTANCE;
    }

    /** 1 when the user administers the space, else 0. */
    public int getAdminFlag(String spaceId) {
        Integer flag = spaceId == null ? null : adminFlags.get(spaceId);
        return flag == null ? 0 : flag;
    }

    public void setAdminFlag(String spaceId, int flag) {
        if (spaceId != null) {
            adminFlags.put(spaceId, flag);
        }
    }

    public boolean isReadOnly(String spaceId) {
        Boolean value = spaceId == null ? null : readOnly.get(spaceId);
        return value != null && value;
    }

    public void setReadOnly(String spaceId, boolean value) {
        if (spaceId != null) {
            readOnly.put(spaceId, value);
        }
    }
}
