package unnamed;

/**
 * The one manager of the chat's media sends; the chat touches it before each send so that it
 * exists by then.
 */
public final class MediaSendManager {
    private static final MediaSendManager INSTANCE = new MediaSendManager();

    private MediaSendManager() {
    }

    public static MediaSendManager getInstance() {
        return INSTANCE;
    }
}
