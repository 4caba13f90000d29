package unnamed;

import java.util.List;

import org.webrtc.mozi.McsStatsObserver;

import owt.base.statistics.ChannelEventTrackerContainer;
import owt.base.statistics.EventTrackable;
import owt.base.statistics.LogItem;

/**
 * Internal interface, class implements it is responsible for WebRTC client statistics
 * collection.
 */
public interface StatsCollector extends McsStatsObserver, ChannelEventTrackerContainer,
    EventTrackable {
  /**
   * start begins statistics collection and stop ends it; extra observers are registered through
   * addObserver.
   */
  void start();
  void addObserver(McsStatsObserver observer);
  void stop();
  List<LogItem> getLogItems();
}
