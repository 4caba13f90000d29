/*
 * A process-wide record of decrypted message ids, shared through getInstance and held in memory
 * only, so it starts empty in each new process.
 */
package unnamed;

import com.alibaba.wukong.im.Message;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** The encrypted text messages that were decrypted on this device (by message id). */
public final class TextDecryptor {
    private static final TextDecryptor INSTANCE = new TextDecryptor();
    /**
     * A synchronized set, so single add and contains calls can come from any thread.
     */
    private final Set<Long> decrypted = Collections.synchronizedSet(new HashSet<Long>());

    public static TextDecryptor getInstance() {
        return INSTANCE;
    }

    public boolean isDecrypted(Message message) {
        return message != null && decrypted.contains(message.messageId());
    }

    public void markDecrypted(Message message) {
        decrypted.add(message.messageId());
    }
}
