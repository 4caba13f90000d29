package unnamed;

import com.alibaba.fastjson.JSONObject;

/**
 * Event with type, name and JSONObject data fields; its constructor passes a fixed id to BaseEvent
 * rather than eventId.
 */
public final class JsonEvent extends BaseEvent {
    public String type;
    public JSONObject data;
    public String name;

    public JsonEvent(long eventId) {
        super(-1747756056147111305L);
    }
}
