package unnamed;

/** Where a ding was sent from, for the send statistics: an id and its type. */
public class SendTrackInfo {
    public String trackId;
    public Integer trackType;
}
