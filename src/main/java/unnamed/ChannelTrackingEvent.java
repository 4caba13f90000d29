/*
 * Records a publish or subscribe request and also acts as the factory for that channel's tracker.
 * The module string picks the event's shape. createTracker copies the stored channel details into
 * a new ChannelTracker, adds the room and participant ids supplied at that call, and shares this
 * event's callback executor.
 */
package unnamed;

import java.util.concurrent.ExecutorService;

import owt.base.statistics.ChannelEventTracker;
import owt.base.statistics.events.BaseTrackingEvent;

/**
 * An Internal event that should be tracked when user calls publish or subscribe.
 */
public final class ChannelTrackingEvent extends BaseTrackingEvent
    implements ChannelEventTrackerFactory {
  private final String module;
  private final String channelId;
  private final String remoteStreamId;
  private final String options;
  private final String remoteUserId;
  private final String remoteParticipantId;
  private final ExecutorService callbackExecutor;

  public ChannelTrackingEvent(
      String module,
      String channelId,
      String remoteStreamId,
      String remoteUserId,
      String remoteParticipantId,
      String options,
      ExecutorService callbackExecutor) {
    // Only the exact string "publish" yields a publish event carrying just the channel id; any
    // other module, null included, yields a subscribe event that also names the remote stream,
    // user and participant.
    super(
        "publish".equals(module)
            ? new EventInfo("publish", buildAttrs("channel_id", channelId))
            : new EventInfo(
                "subscribe",
                buildAttrs(
                    "channel_id",
                    channelId,
                    "remote_stream",
                    remoteStreamId,
                    "remote_user",
                    remoteUserId,
                    "remote_participant",
                    remoteParticipantId)));
    this.module = module;
    this.channelId = channelId;
    this.remoteStreamId = remoteStreamId;
    this.remoteUserId = remoteUserId;
    this.remoteParticipantId = remoteParticipantId;
    this.options = options;
    this.callbackExecutor = callbackExecutor;
  }

  @Override
  public ChannelEventTracker createTracker(
      String roomId, String participantId, Consumer<ChannelEventTracker> onChannelStopped) {
    // Each call builds a separate tracker; nothing is cached here.
    return new ChannelTracker(
        module,
        channelId,
        roomId,
        participantId,
        remoteStreamId,
        remoteUserId,
        remoteParticipantId,
        options,
        onChannelStopped,
        callbackExecutor);
  }
}
