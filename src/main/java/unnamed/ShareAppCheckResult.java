package unnamed;

/**
 * The server's answer to whether a third-party app may share into the app.
 */
public class ShareAppCheckResult {
}
