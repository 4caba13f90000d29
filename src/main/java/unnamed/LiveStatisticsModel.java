/*
 * Holds one live's figures as public boxed fields with no logic; any may be null, and unboxing a
 * null one throws NullPointerException.
 */
package unnamed;

/** A live's figures as the live server sends them. */
public class LiveStatisticsModel {
    public Integer memberCount;
    public Long duration;
    public Long pv;
    public Integer uv;
    public String coverUrl;
    public String title;
    public Integer onlineCount;
    public Integer praiseCount;
    public Integer messageCount;
    public Integer viewerCount;
    public Integer unviewedCount;
    public Integer recordSeenLevel;
    public Integer recordSeenLevelReason;
    public Integer allViewCount;
    public Integer unViewAllCount;
    public Integer liveType;
}
