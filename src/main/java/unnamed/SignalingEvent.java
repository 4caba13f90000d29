/*
 * Records one completed signaling exchange with the conference server: the message name, message
 * id, trace id, elapsed milliseconds and the msg and ack texts.
 */
package unnamed;

import owt.base.statistics.events.BaseTrackingEvent;

/**
 * An Internal event that should be tracked when signaling to conference server completes.
 */
public final class SignalingEvent extends BaseTrackingEvent {
  public SignalingEvent(
      String name, Long messageId, String traceId, long elapseMs, String msg, String ack) {
    // Unlike the other events here, it passes two labels, "conference" and "signaling", to
    // EventInfo before the attributes.
    super(
        new EventInfo(
            "conference",
            "signaling",
            buildAttrs(
                "name",
                name,
                "message_id",
                messageId,
                "trace_id",
                traceId,
                "elapse_ms",
                elapseMs,
                "msg",
                msg,
                "ack",
                ack)));
  }
}
