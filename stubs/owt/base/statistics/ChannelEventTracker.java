// Stand-in for the conference SDK's tracker of one media channel's events.
package owt.base.statistics;

public interface ChannelEventTracker extends EventTrackable {
    String getChannelId();

    void registerWebRtcStatsModule(String name, String statsName);

    LogItem generateLogItem();
}
