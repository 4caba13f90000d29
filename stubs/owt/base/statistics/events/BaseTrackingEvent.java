// Stand-in for the conference SDK's tracked event: an event info that becomes a stats content.
package owt.base.statistics.events;

import org.webrtc.mozi.StatsContent;

import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.EventInfo;

public abstract class BaseTrackingEvent {
    protected final EventInfo eventInfo;
    private final long timestampMs = System.currentTimeMillis();

    protected BaseTrackingEvent(EventInfo eventInfo) {
        this.eventInfo = eventInfo;
    }

    /** Pairs of name and value; a null value is left out. */
    protected static Map<String, String> buildAttrs(Object... keyValues) {
        Map<String, String> attrs = new LinkedHashMap<String, String>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            if (keyValues[i + 1] != null) {
                attrs.put(String.valueOf(keyValues[i]), String.valueOf(keyValues[i + 1]));
            }
        }
        return attrs;
    }

    public EventInfo getEventInfo() {
        return eventInfo;
    }

    public StatsContent toStatsContent(String module) {
        Map<String, String> values = new LinkedHashMap<String, String>(eventInfo.attrs);
        values.put("category", eventInfo.category);
        return new StatsContent(module, eventInfo.name, values, timestampMs);
    }
}
