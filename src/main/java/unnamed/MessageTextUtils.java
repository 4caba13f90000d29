package unnamed;

import android.text.TextUtils;

import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

/** The text of a message as the chat copies and quotes it. */
public final class MessageTextUtils {
    private MessageTextUtils() {
    }

    /** The text a copy takes: a text's or a link's text, empty for other messages. */
    public static String getCopyText(Message message) {
        MessageContent content = message == null ? null : message.messageContent();
        if (content instanceof MessageContent.TextContent) {
            return ((MessageContent.TextContent) content).text();
        }
        if (content instanceof MessageContent.LinkedContent) {
            return ((MessageContent.LinkedContent) content).text();
        }
        return "";
    }

    /** A message can be replied to when it has a sender's name, a body, and was not recalled. */
    public static boolean canReply(Message message, String userName) {
        return message != null && !TextUtils.isEmpty(userName) && message.messageContent() != null && message.recallStatus() == 0;
    }
}
