// Stand-in for the conference media engine's stats record: a module, a name, its values and when it was made.
package org.webrtc.mozi;

import java.util.Map;

public class StatsContent {
    public final String module;
    public final String name;
    public final Map<String, String> values;
    public final long timestampMs;

    public StatsContent(String module, String name, Map<String, String> values, long timestampMs) {
        this.module = module;
        this.name = name;
        this.values = values;
        this.timestampMs = timestampMs;
    }

    @Override
    public String toString() {
        return module + "/" + name + values;
    }
}
