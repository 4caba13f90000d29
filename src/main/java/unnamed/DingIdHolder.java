package unnamed;

/** The ding that an operation is about. */
public class DingIdHolder {
    public long dingId;

    public DingIdHolder(long dingId) {
        this.dingId = dingId;
    }
}
