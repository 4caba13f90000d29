package unnamed;

/** The settings of the group call page: their version, the member limit and whether group calls may start. */
public final class GroupPageInfo {
    public int version;
    public int memberLimit;
    public boolean groupCallEnabled = true;
    /** The page that shows these settings, or null. */
    public String url;
}
