package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The conversations' unread count and those told of it (the home screen's badge). */
public final class UnreadManager {
    private static final UnreadManager INSTANCE = new UnreadManager();
    public final List<Listener> listeners = new CopyOnWriteArrayList<>();
    public int unreadCount;

    private UnreadManager() {
    }

    public static UnreadManager getInstance() {
        return INSTANCE;
    }

    public void setUnreadCount(int count) {
        unreadCount = count;
        for (Listener listener : listeners) {
            listener.onUnreadCountChanged(count);
        }
    }

    public interface Listener {
        void onUnreadCountChanged(int unreadCount);
    }
}
