package unnamed;

import owt.base.statistics.events.BaseTrackingEvent;

/**
 * An Internal event that should be tracked when a participant joins.
 */
public final class ParticipantJoinEvent extends BaseTrackingEvent {
  public ParticipantJoinEvent(Participant participant) {
    // Uses the same userId/id key as ParticipantKeyFunction, so entries match the join_success
    // list.
    super(
        new EventInfo(
            "on_participant_join",
            buildAttrs("info", participant.userId + "/" + participant.id)));
  }
}
