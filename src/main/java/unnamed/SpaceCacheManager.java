package unnamed;

import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** What is known of the spaces seen this run: kinds, names, orgs, paths, admins, permissions, by space id. */
public final class SpaceCacheManager {
    private static final SpaceCacheManager INSTANCE = new SpaceCacheManager();

    public final Map<String, Integer> spaceTypes = new ConcurrentHashMap<String, Integer>();
    public final Map<String, String> spaceNames = new ConcurrentHashMap<String, String>();
    public final Map<String, Long> spaceOrgIds = new ConcurrentHashMap<String, Long>();
    public final Map<String, String> spacePaths = new ConcurrentHashMap<String, String>();
    public final Map<String, Boolean> spaceAdmins = new ConcurrentHashMap<String, Boolean>();
    public final Map<String, Integer> spacePermissions = new ConcurrentHashMap<String, Integer>();
    public final Map<String, String> conversationSpaces = new ConcurrentHashMap<String, String>();
    public final Map<Long, String> orgSpaces = new ConcurrentHashMap<Long, String>();
    public final Map<String, String> folderNames = new ConcurrentHashMap<String, String>();
    public final Map<String, SpaceDo> recentSpaces = new ConcurrentHashMap<String, SpaceDo>();
    public SpaceDo lastSpace;

    private SpaceCacheManager() {
    }

    public static SpaceCacheManager getInstance() {
        return INSTANCE;
    }

    /** The kind of a space, by its id or its kind's name; 0 when unknown. */
    public int getSpaceType(String spaceFrom) {
        if (spaceFrom == null) {
            return 0;
        }
        Integer type = spaceTypes.get(spaceFrom);
        return type != null ? type : SpaceTypeResolver.parseSpaceType(spaceFrom);
    }

    /** The conversation whose space this is (from the conversations' spaces seen so far), or null. */
    public String getConversationId(String spaceId) {
        if (spaceId == null) {
            return null;
        }
        for (Map.Entry<String, String> entry : conversationSpaces.entrySet()) {
            if (spaceId.equals(entry.getValue())) {
                return entry.getKey();
            }
        }
        return null;
    }

    /** The conversation of a cooperation space; cooperation spaces are kept with the other conversations' spaces. */
    public String getCooperationConversationId(String spaceId) {
        return getConversationId(spaceId);
    }
}
