package unnamed;

import com.alibaba.wukong.im.Conversation;

/**
 * Whether a conversation's messages are end-to-end encrypted, by the encryption manager: encrypted
 * when the manager is set up and marks the conversation so; encryption is offered when it is
 * supported and enabled on this device.
 */
public final class EncryptionChecker {
    private static final EncryptionChecker INSTANCE = new EncryptionChecker();

    private EncryptionChecker() {
    }

    public static EncryptionChecker getInstance() {
        return INSTANCE;
    }

    public boolean isEncrypted(Conversation conversation, boolean checkConversation, boolean checkOrg) {
        return conversation != null && EncryptManager.getInstance().isInitialized()
                && EncryptManager.getInstance().isConversationEncrypted(conversation);
    }

    public boolean shouldEncrypt(Conversation conversation, boolean checkConversation, boolean checkOrg) {
        return isEncrypted(conversation, checkConversation, checkOrg);
    }

    public boolean isEncryptSupported(Conversation conversation, boolean checkConversation, boolean checkOrg) {
        return conversation != null && EncryptManager.isSupported() && EncryptManager.isEnabled();
    }

    /**
     * The encryption facts of an organisation that encrypts its chats, null for one that does not.
     * This client keeps no organisation's encryption settings, so none is known to encrypt.
     */
    public Object getEncryptOrgInfo(long orgId) {
        return null;
    }
}
