package unnamed;

import com.alibaba.android.dingtalkim.models.ChatRecommendObject;

import java.util.List;

/** The users recommended to chat with: what the back end answered or pushed last replaces what was kept. */
public final class ChatRecommendManager {
    private final MemoryRecommendDataSource source = new MemoryRecommendDataSource();

    private ChatRecommendManager() {
    }

    /** The one manager of the process. */
    public static final class Holder {
        private static final ChatRecommendManager INSTANCE = new ChatRecommendManager();

        private Holder() {
        }

        public static ChatRecommendManager getInstance() {
            return INSTANCE;
        }
    }

    /** Replaces the kept recommendations with these (a null list only clears them). */
    public synchronized void updateRecommendObjects(List<ChatRecommendObject> recommendObjects) {
        source.clear();
        if (recommendObjects != null) {
            source.insert(recommendObjects);
        }
    }
}
