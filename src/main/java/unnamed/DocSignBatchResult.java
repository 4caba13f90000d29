package unnamed;

import org.json.JSONObject;

/** A change of the sign area reported to the subscriber: a status, and the action with the box's new geometry. */
public class DocSignBatchResult {
    public int status;
    public String message;
    public JSONObject actionJson;

    public void setStatus(int status, String message) {
        this.status = status;
        this.message = message;
    }
}
