package unnamed;

/** User ids as the mail back end writes them (decimal text). */
public final class UidParser {
    private UidParser() {
    }

    /** The id, or 0 when the text is not one. */
    public static Long parseUid(String uid) {
        try {
            return uid == null ? 0L : Long.parseLong(uid.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
