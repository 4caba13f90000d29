// Stand-in for the conference SDK's holder of channel trackers.
package owt.base.statistics;

public interface ChannelEventTrackerContainer {
    void addChannelEventTracker(ChannelEventTracker tracker);

    void removeChannelEventTracker(ChannelEventTracker tracker);
}
