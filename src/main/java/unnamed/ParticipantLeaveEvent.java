/*
 * Records that a participant left, with the participant id as the info attribute.
 */
package unnamed;

import owt.base.statistics.events.BaseTrackingEvent;

public final class ParticipantLeaveEvent extends BaseTrackingEvent {
  public ParticipantLeaveEvent(String participantId) {
    super(new EventInfo("on_participant_leave", buildAttrs("info", participantId)));
  }
}
