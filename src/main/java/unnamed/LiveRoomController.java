package unnamed;

import android.content.Context;
import android.view.View;

import com.alibaba.android.dingtalk.live.widget.FloatWindow;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

/**
 * A live shown in the small floating window: the window view (made with the application's
 * context) and the watch on the live's conversation. onStart registers the watch, onStop drops it;
 * what the watch sees reaches onMessage and onConversationStatus.
 */
public abstract class LiveRoomController {
    protected final Context context;
    protected final FloatWindow roomView;
    private final LiveConversationWatcher watcher = new LiveConversationWatcher() {
        @Override
        protected void onMessageReceived(String action, Message message) {
            onMessage(action, message);
        }

        @Override
        protected void onStatusChanged(Conversation.ConversationStatus status) {
            onConversationStatus(status);
        }
    };

    protected LiveRoomController() {
        this.context = AppContextHolder.getInstance().getContext();
        this.roomView = new FloatWindow(context);
    }

    public View getView() {
        return roomView;
    }

    public View getFloatView() {
        return roomView;
    }

    /** The conversation whose live the window shows. */
    public void setConversationId(String cid) {
        watcher.start(cid);
    }

    public void onStart() {
        onRegister();
    }

    public void onStop() {
        onUnregister();
    }

    protected void onRegister() {
        watcher.start();
    }

    protected void onUnregister() {
        watcher.release();
    }

    protected void onMessage(String stepType, Message message) {
    }

    protected void onConversationStatus(Conversation.ConversationStatus status) {
    }
}
