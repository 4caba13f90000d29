package unnamed;

import android.app.Activity;

import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

/** An action of the message menu, run on one message of a chat. */
public abstract class MenuHandler {
    public abstract void handle(Activity activity, Conversation conversation, Message message, Object chatParams, Object extra,
            Object callback);
}
