package unnamed;

/**
 * Receives the video player's log lines.
 */
public interface LogAdapter {
    void log(String tag, String message);
}
