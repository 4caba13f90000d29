package unnamed;

/** The settings of a reserved video conference that the business conference page reads. */
public final class VideoConfSettings {
    /** As many as the running video conference shows windows. */
    static final int DEFAULT_MEMBER_LIMIT = 9;

    private static int memberLimit;

    private VideoConfSettings() {
    }

    public static synchronized void init() {
        if (memberLimit <= 0) {
            memberLimit = DEFAULT_MEMBER_LIMIT;
        }
    }

    public static synchronized int getMemberLimit() {
        return memberLimit > 0 ? memberLimit : DEFAULT_MEMBER_LIMIT;
    }
}
