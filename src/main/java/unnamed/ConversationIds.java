package unnamed;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

import java.util.List;

/**
 * The ids of the conversations that stand for a whole kind of list: the campus-recruiting
 * conversation of recruiters and of students (the user's latest conversation of that kind);
 * null when the user has none.
 */
public final class ConversationIds {
    private ConversationIds() {
    }

    public static String getHrConversationId() {
        return latestWithTag(ConversationFilters.TAG_RECRUIT_HR);
    }

    public static String getStudentConversationId() {
        return latestWithTag(ConversationFilters.TAG_RECRUIT_STUDENT);
    }

    /** The user's latest member conversation (of type 3, a shop's member with its staff); null without one. */
    public static String getConversationId() {
        final String[] found = new String[1];
        IMEngine.getIMService(ConversationService.class).listConversations(new Callback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> list) {
                for (Conversation c : list) {
                    if (c.type() == 3) {
                        found[0] = c.conversationId();
                        return;
                    }
                }
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(List<Conversation> data, int progress) {
            }
        }, 0, 3);
        return found[0];
    }

    private static String latestWithTag(final long tag) {
        final String[] found = new String[1];
        IMEngine.getIMService(ConversationService.class).listConversations(new Callback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> list) {
                for (Conversation c : list) {
                    if (c.tag() == tag) {
                        found[0] = c.conversationId();
                        return;
                    }
                }
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(List<Conversation> data, int progress) {
            }
        }, 0, Conversation.TYPE_SINGLE | Conversation.TYPE_GROUP);
        return found[0];
    }

    /** A secret (burn-after-reading) chat: tag 4, or the extension "secret" set to "1". */
    public static boolean isSecretChat(Conversation conversation) {
        return conversation != null && (conversation.tag() == 4L || "1".equals(conversation.extension("secret")));
    }

    /** A service group: the extension "serviceType" set to "group". */
    public static boolean isServiceGroup(Conversation conversation) {
        return conversation != null && "group".equals(conversation.extension("serviceType"));
    }

    /** A service chat: the extension "serviceType" set to "chat". */
    public static boolean isServiceChat(Conversation conversation) {
        return conversation != null && "chat".equals(conversation.extension("serviceType"));
    }
}
