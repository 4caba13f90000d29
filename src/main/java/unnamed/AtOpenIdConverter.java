package unnamed;

import java.util.HashMap;
import java.util.Map;

/** The mentioned members (open id to name) with their ids as JSON keys (text) and back. */
public final class AtOpenIdConverter {
    private AtOpenIdConverter() {
    }

    public static Map<String, Object> toStringKeys(Map<Long, String> atOpenIds) {
        Map<String, Object> result = new HashMap<String, Object>();
        if (atOpenIds != null) {
            for (Map.Entry<Long, String> entry : atOpenIds.entrySet()) {
                if (entry.getKey() != null) {
                    result.put(String.valueOf(entry.getKey()), entry.getValue());
                }
            }
        }
        return result;
    }

    /** Keys that are no number are left out. */
    public static Map<Long, String> toLongKeys(Map<String, Object> atOpenIds) {
        Map<Long, String> result = new HashMap<Long, String>();
        if (atOpenIds != null) {
            for (Map.Entry<String, Object> entry : atOpenIds.entrySet()) {
                try {
                    result.put(Long.parseLong(entry.getKey()), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
                } catch (NumberFormatException e) {
                    // not a member's open id
                }
            }
        }
        return result;
    }
}
