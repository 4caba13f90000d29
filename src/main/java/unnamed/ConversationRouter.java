package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

/** Opens what a chat's message points at: the page of a link message. */
public final class ConversationRouter {
    private ConversationRouter() {
    }

    /** The address a message opens, null when it opens none. */
    public static String getRouteUrl(Message message) {
        if (message == null || !(message.messageContent() instanceof MessageContent.LinkedContent)) {
            return null;
        }
        String url = ((MessageContent.LinkedContent) message.messageContent()).url();
        return TextUtils.isEmpty(url) ? null : url;
    }

    public static void open(Activity activity, Conversation conversation, Message message, boolean fromChat) {
        String url = getRouteUrl(message);
        if (activity != null && url != null) {
            CallbackProxyFactory.from(activity).to(url);
        }
    }

    /** Opens the chat of the conversation cid; a message id of 0 opens it at its latest messages. */
    public static void openConversation(Activity activity, String cid, long messageId) {
        if (activity == null || TextUtils.isEmpty(cid)) {
            return;
        }
        android.os.Bundle args = new android.os.Bundle();
        if (messageId != 0L) {
            args.putLong("anchor_id", messageId);
        }
        com.alibaba.android.dingtalkim.base.IMInterface.getInstance().openConversation(activity, cid, args, false);
    }

    /** A tap on a sender's avatar in a chat: opens that user's profile. */
    public static void route(Activity activity, Conversation conversation,
        com.alibaba.android.dingtalk.userbase.model.UserProfileObject user) {
        if (activity != null && user != null) {
            com.alibaba.android.dingtalk.userbase.ContactInterface.getInstance().showUserProfile(activity, user.uid);
        }
    }
}
