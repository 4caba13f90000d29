package unnamed;

import com.alibaba.android.dingtalk.userbase.model.PersonStatusObject;

import android.text.TextUtils;
import android.widget.AbsListView;

import com.alibaba.android.dingtalk.userbase.model.AuthOrgObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.utils.DingtalkBaseConsts;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.wukong.im.Conversation;

import java.util.List;

/**
 * Rules of the app's conversations. A single chat's id is the two uids joined by ':' (the
 * smaller first), so either side computes the same id; a group's tag tells its kind (2: an
 * organisation's group, 4: a secret chat, 16: a retail customer group), and an organisation's
 * group keeps the organisation's id in its extension "id" (or "orgId").
 */
public final class ConversationUtils {
    private static final long TAG_ORG_GROUP = 2L;
    private static final long TAG_SECRET = 4L;
    private static final long TAG_RETAIL = 16L;

    private ConversationUtils() {
    }

    // ---- ids ----

    /** The id of the single chat of the two users. */
    public static String buildConversationId(long uid1, long uid2) {
        return Math.min(uid1, uid2) + ":" + Math.max(uid1, uid2);
    }

    public static String buildChatId(long uid1, long uid2) {
        return buildConversationId(uid1, uid2);
    }

    public static String getSingleChatCid(long uid1, long uid2) {
        return buildConversationId(uid1, uid2);
    }

    public static String buildSingleConversationId(long uid1, long uid2) {
        return buildConversationId(uid1, uid2);
    }

    public static String singleChatCid(long uid1, long uid2) {
        return buildConversationId(uid1, uid2);
    }

    /** The chat of the signed-in user with themself. */
    public static String getSelfChatCid() {
        long uid = UserAccountManager.getInstance().getCurrentUid();
        return buildConversationId(uid, uid);
    }

    /** The other user of a single chat's id (the user themself in their own chat); 0 for other ids. */
    public static long getPeerUid(String conversationId) {
        if (conversationId == null) {
            return 0L;
        }
        int colon = conversationId.indexOf(':');
        if (colon <= 0 || colon == conversationId.length() - 1) {
            return 0L;
        }
        try {
            long a = Long.parseLong(conversationId.substring(0, colon));
            long b = Long.parseLong(conversationId.substring(colon + 1));
            return a == UserAccountManager.getInstance().getCurrentUid() ? b : a;
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public static long getUserId(String conversationId) {
        return getPeerUid(conversationId);
    }

    public static long getUid(String conversationId) {
        return getPeerUid(conversationId);
    }

    public static long toUid(String conversationId) {
        return getPeerUid(conversationId);
    }

    public static long parseUid(String conversationId) {
        return getPeerUid(conversationId);
    }

    public static long getCurrentUserId(Conversation conversation) {
        return UserAccountManager.getInstance().getCurrentUid();
    }

    public static String getConversationId(DingtalkConversation conversation) {
        return conversation != null && conversation.mConversation != null ? conversation.mConversation.conversationId() : null;
    }

    // ---- kinds ----

    /** 1 for a single chat, 2 for a group, as the conversation tells. */
    public static int getConversationType(Conversation conversation) {
        return conversation != null ? conversation.type() : 0;
    }

    /** The source of a ding sent from the conversation: its type. */
    public static int toDingSource(Conversation conversation) {
        return getConversationType(conversation);
    }

    /** The scope of display names in the conversation: the organisation of its group, else none. */
    public static String getNameScope(Conversation conversation) {
        long orgId = getOrgId(conversation);
        return orgId > 0L ? String.valueOf(orgId) : null;
    }

    /** How names show in the conversation, for the given use (as the IM module decides). */
    public static DingtalkBaseConsts.NAME_SCHEME getNameScheme(Conversation conversation, DingtalkBaseConsts.NAME_SCHEME_CATEGORY category) {
        return IMInterface.getInstance().getNameScheme(conversation, category);
    }

    /** A conversation with a kind of its own (a tag), such as an organisation's group. */
    public static boolean isSpecialConversation(Conversation conversation) {
        return conversation != null && conversation.tag() != 0L;
    }

    /** The organisation of an organisation's group; 0 for other conversations. */
    public static long getOrgId(Conversation conversation) {
        if (conversation == null || conversation.tag() != TAG_ORG_GROUP) {
            return 0L;
        }
        String id = conversation.extension("id");
        if (TextUtils.isEmpty(id)) {
            id = conversation.extension("orgId");
        }
        try {
            return TextUtils.isEmpty(id) ? 0L : Long.parseLong(id);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /** The corp id of the organisation, as the user's authorised organisations give it. */
    public static String getCorpId(long orgId) {
        AuthOrgObject org = findAuthOrg(UserAccountManager.getInstance().getUserProfile(), orgId);
        return org != null ? org.corpId : null;
    }

    public static String getCorpId(Conversation conversation) {
        return getCorpId(getOrgId(conversation));
    }

    /** The organisation that the user shows in the conversation: its group's, else their own. */
    public static AuthOrgObject getOrgInfo(UserProfileObject profile, Conversation conversation) {
        if (profile == null) {
            return null;
        }
        AuthOrgObject org = findAuthOrg(profile, getOrgId(conversation));
        return org != null ? org : profile.orgInfo;
    }

    private static AuthOrgObject findAuthOrg(UserProfileObject profile, long orgId) {
        List<AuthOrgObject> orgs = profile != null ? profile.authOrgs : null;
        if (orgs == null || orgId <= 0L) {
            return null;
        }
        for (AuthOrgObject org : orgs) {
            if (org != null && org.originalOrgId != null && String.valueOf(orgId).equals(String.valueOf(org.originalOrgId))) {
                return org;
            }
        }
        return null;
    }

    /** The organisation whose space holds the conversation's files: its group's organisation. */
    public static long getSpaceId(Conversation conversation) {
        return getOrgId(conversation);
    }

    /** A conversation of more than two people: a group. */
    public static boolean isMultiConversation(Conversation conversation) {
        return conversation != null && conversation.type() == Conversation.TYPE_GROUP;
    }

    // ---- what the conversation allows ----

    /** Secret chats show no reply emotions. */
    public static boolean hidesReplyEmotion(Conversation conversation) {
        return conversation != null && conversation.tag() == TAG_SECRET;
    }

    /** Secret chats show no topic replies. */
    public static boolean isTopicReplyHidden(Conversation conversation) {
        return conversation != null && conversation.tag() == TAG_SECRET;
    }

    /** Files go to the conversation's space directly, except in a secret chat. */
    public static boolean supportsDirectSpaceSend(Conversation conversation) {
        return conversation != null && conversation.tag() != TAG_SECRET;
    }

    /** A group id is shown for groups, other than secret chats. */
    public static boolean supportsGroupId(Conversation conversation) {
        return conversation != null && conversation.type() == Conversation.TYPE_GROUP && conversation.tag() != TAG_SECRET;
    }

    /** The safety icon is left out of single chats. */
    public static boolean shouldHideSafeIcon(Conversation conversation) {
        return conversation == null || conversation.type() != Conversation.TYPE_GROUP;
    }

    /** Whether the conversation shows a tag next to its title: a group with a kind of its own. */
    public static boolean hasGroupTag(Conversation conversation, UserProfileObject profile) {
        return conversation != null && conversation.type() == Conversation.TYPE_GROUP && conversation.tag() != 0L;
    }

    /** The icon of a secret chat's tag. */
    public static int getSecretTagIcon(Conversation conversation) {
        return R.drawable.secret_chat_icon_boss2;
    }

    /** The icon of the conversation's tag; 0 (none) for the tags that have no icon of their own. */
    public static int getTagIcon(Conversation conversation) {
        return conversation != null && conversation.tag() == TAG_SECRET ? getSecretTagIcon(conversation) : 0;
    }

    /** The festival red-packet entry is left out of retail groups and secret chats. */
    public static boolean isFestivalEntryBlocked(Conversation conversation) {
        return conversation != null && (conversation.tag() == TAG_RETAIL || conversation.tag() == TAG_SECRET);
    }

    /** Red packets are not sent in secret chats. */
    public static boolean isRedPacketUnsupported(Conversation conversation) {
        return conversation != null && conversation.tag() == TAG_SECRET;
    }

    public static boolean isGroupUpgradeEnabled() {
        return FeatureSwitchManager.getInstance().isEnabled("im_group_upgrade", true);
    }

    public static boolean isCooperativeOrgEnabled() {
        return FeatureSwitchManager.getInstance().isEnabled("im_cooperative_org", true);
    }

    // ---- display ----

    public static String getTitle(DingtalkConversation conversation) {
        if (conversation == null) {
            return null;
        }
        if (!TextUtils.isEmpty(conversation.title)) {
            return conversation.title;
        }
        return conversation.mConversation != null ? conversation.mConversation.title() : null;
    }

    /** Shows the conversation's avatar: its group icon, or its peer's for a single chat. */
    public static void bindAvatar(AvatarImageView avatar, DingtalkConversation conversation, AbsListView listView) {
        if (avatar == null || conversation == null || conversation.mConversation == null) {
            return;
        }
        Conversation c = conversation.mConversation;
        String title = getTitle(conversation);
        if (c.type() == Conversation.TYPE_SINGLE) {
            avatar.loadAvatar(title, String.valueOf(getPeerUid(c.conversationId())), listView);
        } else {
            avatar.loadAvatar(title, c.groupIcon(), listView);
        }
    }

    /** Shows a person's status (busy, on leave, ...) in a row's status view; hides it without one. */
    public static void bindPersonStatus(com.alibaba.android.dingtalkbase.widgets.PersonStatusView view, PersonStatusObject status) {
        if (view != null) {
            view.bind(status);
        }
    }

    /** The same from a profile: its first status. */
    public static void bindPersonStatus(com.alibaba.android.dingtalkbase.widgets.PersonStatusView view, UserProfileObject profile) {
        bindPersonStatus(view, profile == null || profile.personStatus == null || profile.personStatus.isEmpty()
                ? null : profile.personStatus.get(0));
    }
}
