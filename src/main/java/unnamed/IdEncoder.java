package unnamed;

/** Writes a numeric id as a short text id: its digits in base 36. */
public final class IdEncoder {
    private IdEncoder() {
    }

    public static String encode(long id) {
        return Long.toString(id, Character.MAX_RADIX);
    }
}
