/*
 * Asks the back end's user settings service, found through ServiceLocator, for the settings. The
 * answer is relayed to the caller's AsyncCallback, and on failure the exception's Throwable is
 * dropped.
 */
package unnamed;

/** Fetches the signed-in user's settings from the back end. */
public final class UserSettingService {
    /** The back end's user settings service. */
    public interface UserSettingIService {
        void getUserSetting(ApiCallback2<UserSettingObject> callback);
    }

    private static final UserSettingService INSTANCE = new UserSettingService();

    private UserSettingService() {
    }

    public static UserSettingService getInstance() {
        return INSTANCE;
    }

    /**
     * callback is dereferenced on both paths without a check, so it must be non-null. Nothing is
     * stored here, so keeping the result, for example in UserSettingCache, is up to the callback.
     */
    public void fetch(final AsyncCallback callback) {
        ServiceLocator.get(UserSettingIService.class).getUserSetting(new PostLogCallback<UserSettingObject>() {
            @Override
            public void onDataReceived(Object data) {
                callback.onDataReceived(data);
            }

            @Override
            public void onException(String code, String message, Throwable throwable) {
                callback.onException(code, message);
            }
        });
    }
}
