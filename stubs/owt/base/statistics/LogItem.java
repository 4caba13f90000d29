// Stand-in for the conference SDK's stats log entry of one channel.
package owt.base.statistics;

import org.webrtc.mozi.StatsContent;

import java.util.List;

public class LogItem {
    public final String type;
    public final String roomId;
    public final String participantId;
    public final String channelId;
    public final String sessionId;
    public final String remoteStreamId;
    public final String remoteUserId;
    public final String remoteParticipantId;
    public final List<StatsContent> contents;

    public LogItem(String type, String roomId, String participantId, String channelId, String sessionId,
            String remoteStreamId, String remoteUserId, String remoteParticipantId, List<StatsContent> contents) {
        this.type = type;
        this.roomId = roomId;
        this.participantId = participantId;
        this.channelId = channelId;
        this.sessionId = sessionId;
        this.remoteStreamId = remoteStreamId;
        this.remoteUserId = remoteUserId;
        this.remoteParticipantId = remoteParticipantId;
        this.contents = contents;
    }
}
