package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A stream published in a conference room as the room's description lists it: its id, its type
 * ("forward" from one participant, "mixed" from the room), the participant that owns it and the
 * sequence number it was published with.
 */
public class StreamInfo {
    private final String id;
    public final String type;
    public final String owner;
    public final long sequence;

    public StreamInfo(JSONObject info) throws JSONException {
        this.id = info.getString("id");
        this.type = info.optString("type", null);
        JSONObject streamInfo = info.optJSONObject("info");
        this.owner = streamInfo == null ? null : streamInfo.optString("owner", null);
        this.sequence = info.optLong("sequence");
    }

    public String id() {
        return id;
    }
}
