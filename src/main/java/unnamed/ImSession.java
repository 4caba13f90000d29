package unnamed;

/** The IM session of the signed-in user: whose open id the IM data on this device belongs to. */
public final class ImSession {

    private static final ImSession INSTANCE = new ImSession();
    private volatile String currentOpenId;

    private ImSession() {
    }

    public static ImSession getInstance() {
        return INSTANCE;
    }

    public void setCurrentOpenId(String openId) {
        currentOpenId = openId;
    }

    public String getCurrentOpenId() {
        return currentOpenId;
    }
}
