/*
 * Records a mute or unmute of a remote stream's track as a single "info" attribute of the form
 * stream/kind/state.
 */
package unnamed;

import owt.base.MediaConstraints;
import owt.base.statistics.events.BaseTrackingEvent;

/**
 * An Internal event that should be tracked when mute/unmute performed.
 */
public final class MuteUnmuteEvent extends BaseTrackingEvent {
  public MuteUnmuteEvent(
      String remoteStreamId, MediaConstraints.TrackKind trackKind, boolean mute) {
    super(
        new EventInfo(
            "on_mute_unmute", buildAttrs("info", buildInfo(remoteStreamId, trackKind, mute))));
  }

  private static String buildInfo(
      String remoteStreamId, MediaConstraints.TrackKind trackKind, boolean mute) {
    String info;
    String muteString = mute ? "muted" : "unmuted";
    // AUDIO, VIDEO and AUDIO_AND_VIDEO map to audio, video and av, and any other kind maps to
    // unknown; e.g. stream s1 with both tracks muted gives "s1/av/muted".
    switch (trackKind) {
      case AUDIO:
        info = remoteStreamId + "/audio/" + muteString;
        break;
      case VIDEO:
        info = remoteStreamId + "/video/" + muteString;
        break;
      case AUDIO_AND_VIDEO:
        info = remoteStreamId + "/av/" + muteString;
        break;
      default:
        info = remoteStreamId + "/unknown/" + muteString;
        break;
    }
    return info;
  }
}
