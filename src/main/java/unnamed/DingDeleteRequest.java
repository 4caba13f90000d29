package unnamed;

/** The ding whose sender ends it (its status becomes finished). */
public class DingDeleteRequest {
    public long dingId;

    public DingDeleteRequest(long dingId) {
        this.dingId = dingId;
    }
}
