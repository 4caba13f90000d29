package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A participant of a conference room as the room's description lists it: its id, the user behind
 * it, its role and the sequence number it joined with.
 */
public class RoomParticipant extends Participant {
    public final String role;
    public final long sequence;

    public RoomParticipant(JSONObject info) throws JSONException {
        super(info.getString("id"), info.optString("user", null));
        this.role = info.optString("role", null);
        this.sequence = info.optLong("sequence");
    }
}
