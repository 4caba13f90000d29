package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Which cloud spaces are in confidential (safe) mode, as last confirmed by the back end. */
public final class SafeModeManager {
    private static final SafeModeManager INSTANCE = new SafeModeManager();

    private final Map<String, Boolean> modes = new ConcurrentHashMap<>();

    private SafeModeManager() {
    }

    public static SafeModeManager getInstance() {
        return INSTANCE;
    }

    public void updateSafeMode(String spaceId, boolean enabled) {
        if (spaceId != null) {
            modes.put(spaceId, enabled);
        }
    }

    public boolean isSafeMode(String spaceId) {
        return spaceId != null && Boolean.TRUE.equals(modes.get(spaceId));
    }
}
