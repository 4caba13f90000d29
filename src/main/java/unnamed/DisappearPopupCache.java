package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The dings whose pop-ups were pushed to close, by ding id, so that a late pop-up of one is not shown. */
public final class DisappearPopupCache {
    private static final DisappearPopupCache INSTANCE = new DisappearPopupCache();

    public final Map<Long, DisappearPopupData> popups = new ConcurrentHashMap<>();

    public static DisappearPopupCache getInstance() {
        return INSTANCE;
    }
}
