package unnamed;

import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.mozi.client.MoziClient;

/** Follows the room's participants once the session has joined: who is in the room attends, who left has left. */
public final class ConferenceListener {
    private final MoziConfSession session;
    private MoziClient client;

    public ConferenceListener(MoziConfSession session) {
        this.session = session;
    }

    /** Starts following the client's room; participants already there count as joined. */
    public void bind(MoziClient client) {
        this.client = client;
        for (Participant participant : client.getParticipants()) {
            onParticipantJoined(participant);
        }
    }

    public void onParticipantJoined(Participant participant) {
        ConfMember member = client == null ? null : session.findMember(participant);
        if (member != null && !member.isSelf()) {
            member.setAttendState(ConfMember.AttendState.Active);
        }
    }

    public void onParticipantLeft(Participant participant) {
        ConfMember member = client == null ? null : session.findMember(participant);
        if (member != null && !member.isSelf()) {
            member.setAttendState(ConfMember.AttendState.Leaved);
        }
    }
}
