package unnamed;

import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Member;

/**
 * Who may manage a group: its owner (master), and the admins it names. A group that lets only its
 * owner change it keeps that to the owner.
 */
public final class ConversationPermission {
    private ConversationPermission() {
    }

    private static boolean isOwner(Conversation conversation) {
        return conversation != null && conversation.getOwnerId() == UserAccountManager.getInstance().getCurrentUid();
    }

    /** Whether the signed-in user owns the group. */
    public static boolean isAdmin(Conversation conversation) {
        return isOwner(conversation);
    }

    public static boolean isGroupAdmin(Conversation conversation) {
        return isOwner(conversation);
    }

    /**
     * Whether a member of the role may change the group's settings: its master always; an admin
     * unless only the owner may change it; other members only when {@code membersMay} and the
     * group lets anyone change it.
     */
    public static boolean hasPermission(Member.RoleType role, Conversation conversation, boolean membersMay) {
        if (conversation == null || role == null) {
            return false;
        }
        if (role == Member.RoleType.MASTER) {
            return true;
        }
        if (conversation.getOnlyOwnerModifiable()) {
            return false;
        }
        return role == Member.RoleType.ADMIN || membersMay;
    }
}
