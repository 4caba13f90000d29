/*
 * Collects the tracking events of one publish or subscribe channel and turns them into a
 * "channel_stats" log item. Each tracked event is converted to stats content under the channel's
 * module and buffered. The constructor tracks an initialize event first, so it is the earliest
 * entry. An event carrying a session id sets the id reported by later log items, and an
 * OnChannelStoppedEvent hands the stop listener to the callback executor.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.ExecutorService;

import org.webrtc.mozi.StatsContent;

import owt.base.CheckCondition;
import owt.base.statistics.ChannelEventTracker;
import owt.base.statistics.LogItem;
import owt.base.statistics.events.BaseTrackingEvent;
import owt.base.statistics.events.OnChannelStoppedEvent;

public final class ChannelTracker implements ChannelEventTracker {
  private final String module;
  private final String channelId;
  private final String roomId;
  private final String participantId;
  /**
   * Stays null until an event implementing SessionIdProvider is tracked; the latest such id is the
   * one reported.
   */
  private String sessionId;

  private final String remoteStreamId;
  private final String remoteUserId;
  private final String remoteParticipantId;
  private final ExecutorService callbackExecutor;
  /**
   * Package-private so ChannelStoppedRunnable can read the listener when the channel stops.
   */
  final ListenerHolder<Consumer<ChannelEventTracker>> onChannelStopped;

  private final StatsContentBuffer statsBuffer = new StatsContentBuffer();

  public ChannelTracker(
      String module,
      String channelId,
      String roomId,
      String participantId,
      String remoteStreamId,
      String remoteUserId,
      String remoteParticipantId,
      String options,
      Consumer<ChannelEventTracker> onChannelStopped,
      ExecutorService callbackExecutor) {
    this.module = module;
    this.channelId = channelId;
    this.roomId = roomId;
    this.participantId = participantId;
    this.remoteStreamId = remoteStreamId;
    this.remoteUserId = remoteUserId;
    this.remoteParticipantId = remoteParticipantId;
    this.onChannelStopped = ListenerHolder.of(onChannelStopped);
    this.callbackExecutor = callbackExecutor;
    this.track(new InitializeEvent(options));
  }

  @Override
  public void track(BaseTrackingEvent event) {
    if (event instanceof SessionIdProvider) {
      final String sessionId = ((SessionIdProvider) event).getSessionId();
      CheckCondition.DCHECK(sessionId);
      this.sessionId = sessionId;
    }
    statsBuffer.add(event.toStatsContent(module));

    // The stop callback is not submitted when no executor was given or the executor reports it has
    // been shut down.
    if (event instanceof OnChannelStoppedEvent
        && callbackExecutor != null
        && !callbackExecutor.isShutdown()) {
      callbackExecutor.submit(ChannelStoppedRunnable.create(this));
    }
  }

  @Override
  public String getChannelId() {
    return channelId;
  }

  @Override
  public void registerWebRtcStatsModule(String name, String statsName) {
    statsBuffer.registerModule(name, statsName);
  }

  @Override
  public LogItem generateLogItem() {
    // Reports whatever the buffer yields at this moment together with the current session id.
    final List<StatsContent> contents = statsBuffer.collect();
    return new LogItem(
        "channel_stats",
        roomId,
        participantId,
        channelId,
        sessionId,
        remoteStreamId,
        remoteUserId,
        remoteParticipantId,
        contents);
  }

  final class InitializeEvent extends BaseTrackingEvent {
    InitializeEvent(String options) {
      super(new EventInfo("initialize", buildAttrs("options", options)));
    }
  }
}
