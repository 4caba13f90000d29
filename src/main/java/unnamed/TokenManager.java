package unnamed;

/**
 * The user token that the member SDK asks for when it binds an outside account. The token is
 * issued by the sign-in service, which is not rebuilt here: every fetch fails through the callback
 * with NO_SERVER, on the main thread.
 */
public final class TokenManager {
    private static final TokenManager INSTANCE = new TokenManager();

    private TokenManager() {
    }

    public static TokenManager getInstance() {
        return INSTANCE;
    }

    public void fetchUserToken(final AsyncCallback<String> callback) {
        if (callback == null) {
            return;
        }
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                callback.onException("NO_SERVER", "the sign-in service can't be reached");
            }
        });
    }
}
