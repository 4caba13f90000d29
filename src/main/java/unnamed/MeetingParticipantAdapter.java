package unnamed;

import android.content.Context;

/** The participants of a meeting mail: the organizer and the invitees, with each one's answer. */
public class MeetingParticipantAdapter extends ParticipantAdapter {
    public MeetingParticipantAdapter(Context context) {
        super(context);
    }
}
