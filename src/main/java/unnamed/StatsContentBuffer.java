package unnamed;

import org.webrtc.mozi.StatsContent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Collects a channel's stats contents until they are read, and the WebRTC stats modules registered for it.
 */
public final class StatsContentBuffer {
    private final List<StatsContent> contents = new ArrayList<StatsContent>();
    private final Map<String, String> modules = new LinkedHashMap<String, String>();

    public synchronized void add(StatsContent content) {
        if (content != null) {
            contents.add(content);
        }
    }

    public synchronized void registerModule(String name, String statsName) {
        modules.put(name, statsName);
    }

    public synchronized Map<String, String> getModules() {
        return new LinkedHashMap<String, String>(modules);
    }

    /** Returns the contents added since the last call and empties the buffer. */
    public synchronized List<StatsContent> collect() {
        List<StatsContent> out = new ArrayList<StatsContent>(contents);
        contents.clear();
        return out;
    }
}
