package unnamed;

import com.laiwang.idl.client.push.ReceiverMessageHandler;

/** Acknowledges a push, with a reason when it could not be handled; a null acknowledgement is ignored. */
public final class AckUtil {
    private AckUtil() {
    }

    public static void reply(ReceiverMessageHandler.a ack, boolean handled) {
        if (ack == null) {
            return;
        }
        if (handled) {
            ack.a();
        } else {
            ack.a("");
        }
    }

    public static void fail(ReceiverMessageHandler.a ack, String reason) {
        if (ack != null) {
            ack.a(reason);
        }
    }
}
