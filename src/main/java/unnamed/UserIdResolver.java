package unnamed;

/** The user id in a space account's address: the number before its "@" ("123@…" is user 123); 0 for another. */
public final class UserIdResolver {
    private UserIdResolver() {
    }

    public static long resolve(String email) {
        if (email == null) {
            return 0L;
        }
        int at = email.indexOf('@');
        return NumberUtils.parseLong(at < 0 ? email : email.substring(0, at), 0L);
    }
}
