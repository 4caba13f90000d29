package unnamed;

import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The spaces already looked up, with the names of their organisations, so a list names each space once; the names
 * of the user's own organisations come from the account.
 */
public final class SpaceOrgCache {
    private static final SpaceOrgCache INSTANCE = new SpaceOrgCache();

    private final Map<String, Entry> spaces = new ConcurrentHashMap<String, Entry>();

    static final class Entry {
        final String orgName;
        final int spaceType;
        final String spaceName;

        Entry(String orgName, int spaceType, String spaceName) {
            this.orgName = orgName;
            this.spaceType = spaceType;
            this.spaceName = spaceName;
        }
    }

    private SpaceOrgCache() {
    }

    public static SpaceOrgCache getInstance() {
        return INSTANCE;
    }

    /** The name of one of the user's organisations; null for another one. */
    public String getOrgName(long orgId) {
        return orgId > 0L ? UserAccountManager.getInstance().getOrgName(orgId) : null;
    }

    public void putSpace(String spaceId, String orgName, int spaceType, String spaceName) {
        if (!TextUtils.isEmpty(spaceId)) {
            spaces.put(spaceId, new Entry(orgName == null ? "" : orgName, spaceType, spaceName));
        }
    }

    /** The organisation name kept for the space; null until the space was put. */
    public String getSpaceOrgName(String spaceId) {
        Entry entry = spaceId == null ? null : spaces.get(spaceId);
        return entry == null ? null : entry.orgName;
    }

    /** The space's name kept with it; null until the space was put. */
    public String getSpaceName(String spaceId) {
        Entry entry = spaceId == null ? null : spaces.get(spaceId);
        return entry == null ? null : entry.spaceName;
    }
}
