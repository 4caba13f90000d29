package unnamed;

import com.alibaba.android.dingtalk.userbase.model.UserIconObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

import java.util.Collections;

/** Rules of the conversation list: its order, and a single chat's title from the peer's profile. */
public final class ConversationListUtil {
    private ConversationListUtil() {
    }

    /** Pinned conversations first, the latest pinned first; negative when conv1 goes first. */
    public static int compareLevel(Conversation conv1, Conversation conv2) {
        return Long.compare(conv2.getTop(), conv1.getTop());
    }

    /** The conversation with the later activity (its latest message, else its last change) first. */
    public static int compareTime(Conversation conv1, Conversation conv2) {
        return Long.compare(activeTime(conv2), activeTime(conv1));
    }

    private static long activeTime(Conversation conversation) {
        Message latest = conversation.latestMessage();
        return latest != null ? latest.createdAt() : conversation.getLastModify();
    }

    /** A single chat shows its peer's alias, else the peer's nick. */
    public static void bindProfile(DingtalkConversation display, UserProfileObject profile) {
        if (display == null || profile == null) {
            return;
        }
        String name = profile.alias != null && profile.alias.length() > 0 ? profile.alias : profile.nick;
        if (name != null && name.length() > 0) {
            display.title = name;
            // The list rows take a single chat's title and picture from its first member icon.
            UserIconObject icon = new UserIconObject();
            icon.uid = profile.uid;
            icon.mediaId = profile.avatarMediaId;
            icon.nick = profile.nick;
            icon.name = name;
            display.mediaIdList = Collections.singletonList(icon);
        }
    }

    /** The relation of a single chat's peer, as the conversation's extension "relation" tells it. */
    private static String relation(Conversation conversation) {
        return conversation == null || conversation.type() != 1 ? null : conversation.extension("relation");
    }

    public static boolean isStrangerChat(Conversation conversation) {
        return "stranger".equals(relation(conversation));
    }

    public static boolean isFriendChat(Conversation conversation) {
        return "friend".equals(relation(conversation));
    }

    /** The single chats whose relation is not known yet, waiting for a check. */
    static final java.util.Set<String> PENDING_RELATION_CHECKS = new java.util.HashSet<>();

    public static void checkChatRelation(Conversation conversation) {
        if (conversation != null && conversation.conversationId() != null) {
            synchronized (PENDING_RELATION_CHECKS) {
                PENDING_RELATION_CHECKS.add(conversation.conversationId());
            }
        }
    }
}
