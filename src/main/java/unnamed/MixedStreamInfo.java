package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** The room's mixed stream (all participants in one picture), with the view it is mixed for. */
public class MixedStreamInfo extends StreamInfo {
    public final String view;

    public MixedStreamInfo(JSONObject info) throws JSONException {
        super(info);
        JSONObject streamInfo = info.optJSONObject("info");
        this.view = streamInfo == null ? null : streamInfo.optString("label", null);
    }
}
