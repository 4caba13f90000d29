/*
 * Holds a room snapshot built from a JSON object: room id, participants, streams, the participant
 * matching the top-level id, and two version counters. The constructor fills everything through
 * parse, so a missing required key throws JSONException and no instance is returned. Both lists
 * are synchronized, and each add in parse and each view in the getters runs under the matching
 * lock object.
 */
package unnamed;

import com.pnf.dex2jar1;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ConferenceInfo {
    /**
     * Stays null when no participant's id matches; with duplicate ids the last match wins.
     */
    public RoomParticipant self;
    public final List<RoomParticipant> participants;
    public final List<StreamInfo> streams;
    public String roomId;
    public long participantsVersion;
    public long streamsVersion;
    private final Object participantsLock = new Object();
    private final Object streamsLock = new Object();

    public ConferenceInfo(JSONObject conferenceInfo) throws JSONException {
        this.participants = Collections.synchronizedList(new ArrayList<RoomParticipant>());
        this.streams = Collections.synchronizedList(new ArrayList<StreamInfo>());
        this.parse(conferenceInfo);
    }

    private void parse(JSONObject conferenceInfo) throws JSONException {
        dex2jar1.mark(dex2jar1.isEnabled() ? 1 : 0);
        JSONObject room = conferenceInfo.getJSONObject("room");
        this.roomId = room.getString("id");
        JSONArray participants = room.getJSONArray("participants");
        for (int i = 0; i < participants.length(); i++) {
            JSONObject participantInfo = participants.getJSONObject(i);
            RoomParticipant participant = new RoomParticipant(participantInfo);
            synchronized (this.participantsLock) {
                this.participants.add(participant);
            }
            // The top-level "id" is read per participant, so a missing one throws only when the
            // room has participants.
            if (participant.id.equals(conferenceInfo.getString("id"))) {
                this.self = participant;
            }
        }
        JSONArray streams = room.getJSONArray("streams");
        for (int i = 0; i < streams.length(); i++) {
            JSONObject streamInfo = streams.getJSONObject(i);
            // Streams of type "mixed" become MixedStreamInfo; all others become plain
            // StreamInfo.
            StreamInfo stream = streamInfo.getString("type").equals("mixed") ? new MixedStreamInfo(streamInfo) : new StreamInfo(streamInfo);
            synchronized (this.streamsLock) {
                this.streams.add(stream);
            }
        }
        // optLong yields 0 when the key is missing or not a number.
        this.participantsVersion = room.optLong("participants_ver");
        this.streamsVersion = room.optLong("streams_ver");
    }

    /**
     * Returns a read-only live view, not a copy: later additions show through, and modifying it
     * throws UnsupportedOperationException.
     */
    public final List<RoomParticipant> getParticipants() {
        dex2jar1.mark(dex2jar1.isEnabled() ? 1 : 0);
        List<RoomParticipant> unmodifiableList;
        synchronized (this.participantsLock) {
            unmodifiableList = Collections.unmodifiableList(this.participants);
        }
        return unmodifiableList;
    }

    public final List<StreamInfo> getStreams() {
        dex2jar1.mark(dex2jar1.isEnabled() ? 1 : 0);
        List<StreamInfo> unmodifiableList;
        synchronized (this.streamsLock) {
            unmodifiableList = Collections.unmodifiableList(this.streams);
        }
        return unmodifiableList;
    }
}
