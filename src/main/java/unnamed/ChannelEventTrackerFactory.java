package unnamed;

import owt.base.statistics.ChannelEventTracker;

/**
 * An Internal interface that should be implemented by tracking events associated to an
 * underlying channel, such as the "publish" and "subscribe" events. Any object implementing this
 * interface creates a channel tracker, which tracks the events associated to the underlying
 * channel till it is stopped.
 */
public interface ChannelEventTrackerFactory {
  /**
   * onChannelStopped receives the created tracker when its channel stops. selfId names the local
   * participant.
   */
  ChannelEventTracker createTracker(String roomId, String selfId,
      Consumer<ChannelEventTracker> onChannelStopped);
}
