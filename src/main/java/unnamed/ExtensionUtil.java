package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Turns a map of any values into a message extension (text keys and values); null entries are left out. */
public final class ExtensionUtil {
    private ExtensionUtil() {
    }

    public static Map<String, String> toExtension(Map<?, ?> map) {
        if (map == null) {
            return null;
        }
        Map<String, String> extension = new HashMap<>();
        for (Map.Entry<?, ?> e : map.entrySet()) {
            if (e.getKey() != null && e.getValue() != null) {
                extension.put(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
            }
        }
        return extension;
    }
}
