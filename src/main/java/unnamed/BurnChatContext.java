package unnamed;

/**
 * One running creation of a burn-after-reading (secret) chat: it tells its callback once, unless
 * it was cancelled or released before.
 */
public class BurnChatContext {

    /** Told when the secret chat is open, or why it could not be made. */
    public interface BurnChatCallback {
        void onSuccess();

        void onException(String code, String reason);
    }

    private volatile BurnChatCallback callback;

    BurnChatContext(BurnChatCallback callback) {
        this.callback = callback;
    }

    /** Takes the callback, so that it is told at most once; null once cancelled or released. */
    BurnChatCallback take() {
        BurnChatCallback c = callback;
        callback = null;
        return c;
    }

    public void cancel() {
        callback = null;
    }

    public void release() {
        callback = null;
    }
}
