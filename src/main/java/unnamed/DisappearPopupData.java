package unnamed;

/** The pop-ups of a ding that are to close: the ding, when, and the kind of pop-up. */
public class DisappearPopupData {
    public long dingId;
    public long timestamp;
    public int type;
}
