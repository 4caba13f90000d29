package unnamed;

import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

import java.util.HashMap;
import java.util.Map;

/**
 * The chat's usage statistics: clicks and events, each with the conversation's arguments (its id,
 * type and tag), and the spm strings of the page elements.
 */
public final class ChatStatistics {
    private ChatStatistics() {
    }

    /** The arguments that tell a conversation apart in the statistics. */
    public static Map<String, String> getConversationArgs(Conversation conversation) {
        Map<String, String> args = new HashMap<>();
        if (conversation != null) {
            args.put("cid", conversation.conversationId());
            args.put("type", String.valueOf(conversation.type()));
            args.put("tag", String.valueOf(conversation.tag()));
        }
        return args;
    }

    public static Map<String, String> getConversationParams(Conversation conversation) {
        return getConversationArgs(conversation);
    }

    /** A click of the control in the conversation, with the extra arguments. */
    public static void commit(Conversation conversation, String page, String control, Map<String, String> extension) {
        Map<String, String> args = getConversationArgs(conversation);
        if (extension != null) {
            args.putAll(extension);
        }
        CallbackProxyFactory.statistics().ctrlClicked(page, control, args);
    }

    public static void track(Conversation conversation, String page, String control, Map<String, String> extension) {
        commit(conversation, page, control, extension);
    }

    /** An event of the conversation. */
    public static void trackEvent(Conversation conversation, String page, String event, Map<String, String> extension) {
        Map<String, String> args = getConversationArgs(conversation);
        if (extension != null) {
            args.putAll(extension);
        }
        CallbackProxyFactory.statistics().customEvent(page, event, args);
    }

    /** A click of the control on a message. */
    public static void record(Message message, String control) {
        Map<String, String> args = getConversationArgs(message != null ? message.conversation() : null);
        if (message != null) {
            args.put("mid", String.valueOf(message.messageId()));
        }
        CallbackProxyFactory.statistics().ctrlClicked(control, args);
    }

    /** The spm of an element: the page's spm a.b followed by the element. */
    public static String buildSpm(String pageSpm, String element) {
        return pageSpm + "." + element;
    }

    public static String buildSpmUrl(String pageSpm, String element) {
        return buildSpm(pageSpm, element);
    }
}
