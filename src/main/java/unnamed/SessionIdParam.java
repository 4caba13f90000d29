package unnamed;

/**
 * Protocol payload that names a share session.
 */
public class SessionIdParam {
    public String sessionId;

    public SessionIdParam(String sessionId) {
        this.sessionId = sessionId;
    }
}
