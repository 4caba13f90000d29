package unnamed;

/** One organisation's start-up (splash) page: its picture, link, time window and local state. */
public final class SplashData {
    public String splashId;
    public int type;
    public String mediaId;
    public String jumpUrl;
    public long startTime;
    public long endTime;
    public long startLoadTime;
    public long duration;
    public int priority;
    public String attachmentMediaId;
    public String textColor;
    public long orgId;
    public int localState;
}
