package unnamed;

import android.text.TextUtils;

import com.alibaba.wukong.im.Conversation;

/**
 * Which kind a conversation is, for the lists and menus that treat kinds apart: single chats
 * (with a person, or within an organisation: a tagged single chat), the campus-recruiting chats
 * (tag 463775003 for students, 463775002 for recruiters), and the peer of a single chat's id
 * ("uid:uid").
 */
public final class ConversationFilters {
    static final long TAG_RECRUIT_STUDENT = 463775003L;
    static final long TAG_RECRUIT_HR = 463775002L;

    private ConversationFilters() {
    }

    public static boolean isSingleChat(Conversation conversation) {
        return conversation != null && conversation.type() == Conversation.TYPE_SINGLE && conversation.tag() == 0L;
    }

    /** A single chat that belongs to an organisation (a tagged one). */
    public static boolean isOrgSingleChat(Conversation conversation) {
        return conversation != null && conversation.type() == Conversation.TYPE_SINGLE && conversation.tag() != 0L;
    }

    public static boolean isStudentConversation(Conversation conversation) {
        return conversation != null && conversation.tag() == TAG_RECRUIT_STUDENT;
    }

    public static boolean isHrConversation(Conversation conversation) {
        return conversation != null && conversation.tag() == TAG_RECRUIT_HR;
    }

    /** A student's chat inside the campus-recruiting list. */
    public static boolean isCampusStudentSubConversation(Conversation conversation) {
        return isStudentConversation(conversation);
    }

    /** Recruiting chats keep phone numbers private: no reminder by phone call or text. */
    public static boolean isNoPhone(Conversation conversation) {
        return isStudentConversation(conversation) || isHrConversation(conversation);
    }

    /** A conversation of a kind of its own (tagged) keeps a configuration from the server. */
    public static boolean needsConfigUpdate(Conversation conversation) {
        return conversation != null && conversation.tag() != 0L;
    }

    public static boolean isSupported(Conversation conversation) {
        return needsConfigUpdate(conversation);
    }

    /** The session list names the sender of the last message in an organisation's single chat. */
    public static boolean showsSenderName(Conversation conversation) {
        return isOrgSingleChat(conversation);
    }

    /** The other user of a single chat's id ("uid:uid"); 0 when there is none. */
    public static long parseUid(String conversationId) {
        if (TextUtils.isEmpty(conversationId)) {
            return 0L;
        }
        String[] parts = conversationId.split(":");
        if (parts.length != 2) {
            return 0L;
        }
        long first = NumberUtils.parseLong(parts[0], 0L);
        long second = NumberUtils.parseLong(parts[1], 0L);
        long me = UserAccountManager.getInstance().getCurrentUid();
        return first == me ? second : first;
    }

    public static boolean isValidUid(long uid) {
        return uid > 0L;
    }
}
