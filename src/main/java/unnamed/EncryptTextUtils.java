package unnamed;

import com.alibaba.wukong.im.Message;

/** Whether a text message came encrypted (extension "encrypted" set to "1"). */
public final class EncryptTextUtils {
    private static volatile boolean initialized;

    private EncryptTextUtils() {
    }

    public static void init() {
        initialized = true;
    }

    public static boolean isEncryptedText(Message message) {
        return message != null && "1".equals(message.extension("encrypted"));
    }
}
