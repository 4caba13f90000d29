package unnamed;

import org.json.JSONObject;

/**
 * The room information of a join answer: the object under "room" when the answer wraps it, else the
 * answer itself.
 */
public final class ConferenceInfoBuilder {

    private ConferenceInfoBuilder() {
    }

    public static JSONObject build(JSONObject answer) {
        JSONObject room = answer == null ? null : answer.optJSONObject("room");
        return room != null ? room : answer;
    }
}
