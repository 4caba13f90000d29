package unnamed;

/** The account client (sign-in, sign-up, SMS codes) that the app registered for UserProfileApi. */
public final class UserProfileApiProvider {
    private UserProfileApiProvider() {
    }

    public static UserProfileApi getApi() {
        return ServiceLocator.get(UserProfileApi.class);
    }
}
