package unnamed;

/** Paging over the ding list by send time. */
public final class DingPaging {
    private DingPaging() {
    }

    /** A page's direction: older dings (backward) or newer ones (forward). */
    public static class Range {
        public static final int BACKWARD = 0;
        public static final int FORWARD = 1;

        public int rangeType;

        public Range(int rangeType) {
            this.rangeType = rangeType;
        }
    }
}
