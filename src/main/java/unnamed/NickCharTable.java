package unnamed;

/** The 36 characters (digits, then lower-case letters) of the base-36 suffixes of device nicks. */
public final class NickCharTable {
    public static final byte[] CHARS = "0123456789abcdefghijklmnopqrstuvwxyz".getBytes();

    private NickCharTable() {
    }
}
