package unnamed;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A page's bridge to its script side: an event sent to the web goes to each listener the script side
 * registered, with the id its callback waits under.
 */
public class H5Bridge implements H5JsBridge {
    /** The script side of a page: hears the events sent to the web. */
    public interface WebListener {
        void onWebEvent(String event, JSONObject param, String callbackId);
    }

    public boolean released;
    public Map<String, H5CallBack> callbacks = new ConcurrentHashMap<String, H5CallBack>();
    public List<WebListener> listeners = new CopyOnWriteArrayList<WebListener>();
    public PageBase page;
    private int nextId;

    public H5Bridge(PageBase page) {
        this.page = page;
    }

    @Override
    public void sendToWeb(String event, JSONObject param, H5CallBack callback) {
        if (released || event == null) {
            return;
        }
        String callbackId = null;
        if (callback != null) {
            synchronized (this) {
                callbackId = event + "_" + (nextId++);
            }
            callbacks.put(callbackId, callback);
        }
        for (WebListener listener : listeners) {
            listener.onWebEvent(event, param, callbackId);
        }
    }
}
