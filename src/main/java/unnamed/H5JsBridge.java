package unnamed;

import com.alibaba.fastjson.JSONObject;

/** A page's bridge to its script: events sent to the page's script side. */
public interface H5JsBridge {
    void sendToWeb(String event, JSONObject param, H5CallBack callback);

    /** Told the script's answer to an event sent with sendToWeb. */
    interface H5CallBack {
        void onCallBack(JSONObject result);
    }
}
