package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * One page or message that the track feature records: TrackInfoUtil fills it and
 * TrackInterface.push turns it into a TrackModel (bizType picks the stack, extras carry "mid").
 */
public class TrackInfo {
    public int bizType;
    public String bizKey;
    public String bizId;
    public String title;
    public String icon;
    public String link;
    public Map<String, String> extras;

    public TrackInfo put(String key, String value) {
        if (extras == null) {
            extras = new HashMap<String, String>();
        }
        extras.put(key, value);
        return this;
    }
}
