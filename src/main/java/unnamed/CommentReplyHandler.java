package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.android.dingtalkim.activities.ChatMsgActivity;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.GroupNickObject;
import com.alibaba.wukong.im.GroupNickService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;

/**
 * The message menu's comment action: the chat screen that opened the menu gets the message to
 * reply to, with the name of its sender and the menu's seed.
 */
public class CommentReplyHandler extends MenuHandler {

    @Override
    public void handle(Activity activity, Conversation conversation, Message message, Object chatParams, Object extra, Object callback) {
        if (!(activity instanceof ChatMsgActivity) || message == null) {
            return;
        }
        Intent intent = new Intent(ChatMsgActivity.ACTION_COMMENT_REPLY);
        intent.putExtra("message", message);
        intent.putExtra("user_name", senderName(conversation, message));
        intent.putExtra("intent_key_menu_seed", ((ChatMsgActivity) activity).currentMenuSeed);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }

    /** The sender's nickname in the group, the user's own nickname, or else the sender's uid. */
    public static String senderName(Conversation conversation, Message message) {
        if (conversation != null) {
            GroupNickObject nick = IMEngine.getIMService(GroupNickService.class).getGroupNickSync(conversation.conversationId(), message.senderId(), true);
            if (nick != null && !TextUtils.isEmpty(nick.getGroupNick())) {
                return nick.getGroupNick();
            }
        }
        AuthService auth = AuthService.getInstance();
        if (message.senderId() == auth.getOpenId() && !TextUtils.isEmpty(auth.getNickname())) {
            return auth.getNickname();
        }
        return String.valueOf(message.senderId());
    }
}
