package unnamed;

import com.alibaba.wukong.im.Message;

/**
 * Messages of a secret chat (conversation tag 4): read once; reading one marks it read and keeps when it was
 * read (local extra "secret_read_time").
 */
public final class SecretMessageUtils {
    private static final long TAG_SECRET = 4L;

    private SecretMessageUtils() {
    }

    public static boolean isSecretMessage(Message message) {
        return message != null && message.conversation() != null && message.conversation().tag() == TAG_SECRET;
    }

    public static void markSecretRead(Message message) {
        if (message == null) {
            return;
        }
        message.updateLocalExtension("secret_read_time", String.valueOf(System.currentTimeMillis()));
        message.read();
    }
}
