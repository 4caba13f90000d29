package unnamed;

/**
 * A component of a conference's media (a capturer, processor or sink) that hears of the stream's
 * life. When the conference closes, the component releases what it holds.
 */
public abstract class StreamListener {

    /** The conference closed. */
    public void onClose() {
        release();
    }

    /** Frees the component's resources; it may be prepared again afterwards. */
    public void release() {
    }
}
