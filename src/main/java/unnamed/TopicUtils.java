package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.android.dingtalkim.topic.object.TopicInteractionObject;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

/**
 * Topics of a chat: a message that starts a topic carries its topic id and reply count in its extensions
 * ("topic_id", "topic_reply_count"); a reply names the topic's first message ("topic_source_msg_id").
 */
public final class TopicUtils {
    private TopicUtils() {
    }

    /** Group chats have topics; secret chats don't. */
    public static boolean isTopicSupported(Activity activity, Conversation conversation) {
        return activity != null && conversation != null && conversation.type() == Conversation.TYPE_GROUP
            && !ConversationUtils.isTopicReplyHidden(conversation);
    }

    /** The message's topic, or null when it starts none. */
    public static TopicInteractionObject getTopicInteraction(Message message) {
        if (message == null) {
            return null;
        }
        long topicId = parseLong(message.extension("topic_id"));
        if (topicId <= 0L) {
            return null;
        }
        TopicInteractionObject interaction = new TopicInteractionObject();
        interaction.mTopicId = topicId;
        String source = message.extension("topic_source_msg_id");
        interaction.mSourceMsgId = TextUtils.isEmpty(source) ? message.messageId() : parseLong(source);
        interaction.mReplyCount = (int) parseLong(message.extension("topic_reply_count"));
        return interaction;
    }

    private static long parseLong(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0L;
        }
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
