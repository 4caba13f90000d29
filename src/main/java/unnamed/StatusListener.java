package unnamed;

/** Told how a device step ends: whether it succeeded, and the message of a failure. */
public interface StatusListener {

    void onStatus(boolean success, String message);
}
