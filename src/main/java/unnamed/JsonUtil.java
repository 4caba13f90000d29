/*
 * Converts objects to JSON text, and to flat string maps and back, by round-tripping through
 * fastjson. toMap serialises and reparses the object. fromMap rebuilds a JSON object from the
 * entries and binds it to the class, and fromJson does the same as fromMap.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Objects to JSON text, and to and from the string maps that message extensions hold: each field
 * becomes one entry, a nested value its JSON text.
 */
public final class JsonUtil {
    private JsonUtil() {
    }

    public static String toJson(Object object) {
        return object == null ? null : JSON.toJSONString(object);
    }

    public static Map<String, String> toMap(Object object) {
        Map<String, String> map = new HashMap<String, String>();
        if (object == null) {
            return map;
        }
        // Serialising and then reparsing yields the field names and values exactly as fastjson
        // writes them.
        JSONObject json = JSON.parseObject(JSON.toJSONString(object));
        for (Map.Entry<String, Object> e : json.entrySet()) {
            Object v = e.getValue();
            if (v != null) {
                // Null values are dropped, and a non-string value becomes its JSON text: the
                // number 5 becomes the text 5, and a list holding a becomes ["a"].
                map.put(e.getKey(), v instanceof String ? (String) v : JSON.toJSONString(v));
            }
        }
        return map;
    }

    public static <T> T fromMap(Map<String, String> map, Class<T> clazz) {
        if (map == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        for (Map.Entry<String, String> e : map.entrySet()) {
            String v = e.getValue();
            String t = v == null ? "" : v.trim();
            // Only trimmed text that opens with a brace or bracket is tried as nested JSON. A null
            // value skips this and is stored as null.
            if (t.startsWith("{") || t.startsWith("[")) {
                try {
                    json.put(e.getKey(), JSON.parse(t));
                    continue;
                } catch (RuntimeException ex) {
                    // not JSON after all: kept as text
                }
            }
            json.put(e.getKey(), v);
        }
        try {
            return JSON.parseObject(json.toJSONString(), clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static <T> T fromJson(Map<String, String> map, Class<T> clazz) {
        return fromMap(map, clazz);
    }
}
