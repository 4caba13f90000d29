/*
 * Records a successful join with the participants and streams present at that moment, and keeps
 * the ConferenceInfo for later retrieval.
 */
package unnamed;

import owt.base.statistics.events.BaseTrackingEvent;

/**
 * An Internal event that should be tracked when user's join operation succeeded.
 */
public final class JoinSuccessEvent extends BaseTrackingEvent implements ConferenceInfoProvider{
  private final ConferenceInfo conferenceInfo;
  public JoinSuccessEvent(ConferenceInfo conferenceInfo) {
    // Each list becomes keys joined by ";", e.g. participants with userId/id u1/p1 and u2/p2 give
    // "u1/p1;u2/p2"; streams use id/origin keys.
    super(
        new EventInfo("join_success",
            buildAttrs(
                "participants_on_join",
                FluentSequence.from(conferenceInfo.getParticipants())
                    .map(ParticipantKeyFunction.getInstance())
                    .join(TextJoiner.on(";")),
                "streams_on_join",
                FluentSequence.from(conferenceInfo.getStreams())
                  .map(StreamKeyFunction.getInstance())
                  .join(TextJoiner.on(";")))));
    this.conferenceInfo = conferenceInfo;
  }

  @Override
  public ConferenceInfo getConferenceInfo() {
    return this.conferenceInfo;
  }
}
