package unnamed;

import android.app.Activity;

import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.message.MessageImpl;

/**
 * The service buttons under a message of a service group (answer, feedback, ticket): which show
 * (the message's extension "svcState", flags 1, 2, 4) and what a tap does: it records the
 * request in the chat log.
 */
public final class VoiceHelper {
    private VoiceHelper() {
    }

    public static int getServiceState(Message message) {
        return message == null ? 0 : NumberUtils.parseInt(message.extension("svcState"), 0);
    }

    public static void checkAnswer(Activity activity, MessageImpl message) {
        request(message, "answer");
    }

    public static void feedback(Activity activity, MessageImpl message, ValueCallback2 callback) {
        request(message, "feedback");
        if (callback != null) {
            callback.onResult(Boolean.TRUE);
        }
    }

    public static void createTicket(Activity activity, MessageImpl message) {
        request(message, "ticket");
    }

    private static void request(MessageImpl message, String action) {
        ChatLogger.logParts("service action ", action, ", mid=", String.valueOf(message.messageId()));
    }
}
