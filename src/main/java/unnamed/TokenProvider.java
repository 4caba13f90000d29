package unnamed;

/** The device's security token, sent with third-party (UIC) logins. */
public final class TokenProvider {
    private TokenProvider() {
    }

    public static String getToken() {
        return DeviceIdProvider.getContextId(AppContextHolder.get().getContext());
    }
}
