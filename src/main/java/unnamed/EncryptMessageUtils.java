package unnamed;

import com.alibaba.android.encrypt.sdk.EncryptParams;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

import java.security.GeneralSecurityException;
import java.util.Map;

import javax.crypto.Cipher;

/**
 * Encryption facts of conversations and messages. A conversation is encrypted when its extension
 * "open_crypto" is "1"; a message carries the tag that EncryptMessageHelper.setEncryptTag sets.
 */
public final class EncryptMessageUtils {
    private EncryptMessageUtils() {
    }

    /** Supported where the device offers the AES cipher the messages are sealed with. */
    public static boolean isSupported() {
        try {
            Cipher.getInstance("AES/CBC/PKCS5Padding");
            return true;
        } catch (GeneralSecurityException e) {
            return false;
        }
    }

    public static boolean isEnabled() {
        return isSupported();
    }

    public static boolean isEncryptConversation(Conversation conversation) {
        return conversation != null && "1".equals(conversation.extension("open_crypto"));
    }

    public static boolean isConversationEncrypted(Conversation conversation) {
        return isEncryptConversation(conversation);
    }

    public static boolean hasEncryptTag(Message message) {
        if (message == null) {
            return false;
        }
        if ("1".equals(message.extension("open_crypto"))) {
            return true;
        }
        Map<String, String> localExtras = message.localExtras();
        return localExtras != null && "1".equals(localExtras.get("open_crypto"));
    }

    public static boolean isEncryptMessage(Message message) {
        return hasEncryptTag(message);
    }

    public static boolean isMessageEncrypted(Message message) {
        return hasEncryptTag(message);
    }

    public static boolean isEncryptSupported(Message message) {
        return message != null && isSupported();
    }

    /** Params of a conversation: its id is the key resource, its "open_crypto_appid" the app. */
    public static EncryptParams getEncryptParams(Conversation conversation) {
        EncryptParams params = new EncryptParams();
        if (conversation != null) {
            params.mEncryptResource = conversation.conversationId();
            params.mEncryptAppId = NumberUtil.parseLong(conversation.extension("open_crypto_appid"), 0L);
        }
        return params;
    }
}
