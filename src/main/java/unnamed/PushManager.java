package unnamed;

import com.alibaba.android.dingtalk.userbase.model.CardRoomPushObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Hands the changes pushed to name-card exchange rooms to the screens that listen. */
public final class PushManager {

    public interface PushListener {
        void onRoomPush(List<CardRoomPushObject> pushObjects);
    }

    private static final PushManager INSTANCE = new PushManager();

    public final List<PushListener> listeners = new CopyOnWriteArrayList<>();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }
}
