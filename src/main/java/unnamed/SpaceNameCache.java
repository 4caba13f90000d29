/*
 * Caches space display names by space id in one lazily created instance. The first name stored for
 * an id wins, and lookups of unknown ids return null.
 */
package unnamed;

import java.util.HashMap;

public final class SpaceNameCache {

    private SpaceNameCache() {
    }

    public static SpaceNameCache instance;

    public static SpaceNameCache getInstance() {
        if (instance == null) {
            instance = new SpaceNameCache();
        }

        return instance;
    }

    private HashMap<String, String> spaceNames = new HashMap<>();

    public final void putSpaceName(String spaceId, String cname) {
        // Later puts for an existing id are ignored. For example, put("s1","A") then put("s1","B")
        // leaves getSpaceName("s1") returning "A". A null name can also be stored, and it then
        // blocks later names.
        if (spaceNames != null && !spaceNames.containsKey(spaceId)) {
            spaceNames.put(spaceId, cname);
        }
    }

    public final String getSpaceName(String spaceId) {
        if (spaceNames != null && spaceNames.containsKey(spaceId)) {
            return spaceNames.get(spaceId);
        }
        return null;
    }
}
