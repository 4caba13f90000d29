package unnamed;

import com.alibaba.wukong.im.Conversation;
import com.laiwang.idl.client.BackEnd;

/**
 * Which conversations have a cloud space and where it is: an organisation's group keeps its
 * files in its organisation's space; the id of a conversation's space is asked of the server
 * (through the back end).
 */
public final class ConversationSpaceDispatcher {
    private static final long TAG_ORG_GROUP = 2L;
    /** The source name of files that come from the file helper. */
    private static final String FROM_FILE_HELPER = "file_helper";

    /** The server's space ids of conversations, as the back end answers them. */
    public interface SpaceIdApi {
        void getConversationSpaceId(String conversationId, AsyncCallback<String> callback);

        void getEncryptedConversationSpaceId(String conversationId, int msgContentType, AsyncCallback<String> callback);

        void getOrgConversationSpaceId(Object orgConversation, AsyncCallback<String> callback);
    }

    private ConversationSpaceDispatcher() {
    }

    private static SpaceIdApi api() {
        return BackEnd.get(SpaceIdApi.class);
    }

    public static boolean isFileHelper(String from) {
        return FROM_FILE_HELPER.equals(from);
    }

    public static boolean isGroupConversation(Conversation conversation) {
        return conversation != null && conversation.type() == Conversation.TYPE_GROUP;
    }

    public static boolean isOrgConversation(Conversation conversation) {
        return conversation != null && conversation.tag() == TAG_ORG_GROUP;
    }

    /** Whether the conversation's files go to an organisation's space: an organisation's group. */
    public static boolean isSpaceConversation(Conversation conversation) {
        return isOrgConversation(conversation);
    }

    public static long getOrgId(Conversation conversation) {
        return ConversationUtils.getOrgId(conversation);
    }

    public static boolean hasConversationTag(Conversation conversation) {
        return conversation != null && conversation.tag() != 0L;
    }

    public static void checkConversationSpaceId(Conversation conversation, AsyncCallback<String> callback) {
        api().getConversationSpaceId(conversation.conversationId(), callback);
    }

    public static void checkEncryptedConversationSpaceId(Conversation conversation, int msgContentType, AsyncCallback<String> callback) {
        api().getEncryptedConversationSpaceId(conversation.conversationId(), msgContentType, callback);
    }

    public static void checkOrgConversationSpaceId(Object orgConversation, AsyncCallback<String> callback) {
        api().getOrgConversationSpaceId(orgConversation, callback);
    }
}
