package unnamed;

import com.alibaba.fastjson.JSONObject;

/** Receives the events of a channel between the app's screens and its web mini apps. */
public interface ChannelEventHandler {

    /**
     * @param nameSpace the channel's name
     * @param eventName the event
     * @param result whether the sender reports success
     * @param errorMessage the sender's error, if any
     * @param data the event's data
     */
    void handleEvent(String nameSpace, String eventName, boolean result, String errorMessage, JSONObject data);
}
