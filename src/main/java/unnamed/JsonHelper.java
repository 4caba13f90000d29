/*
 * Reads a nested JSON object under a key, returning null instead of failing on missing input.
 */
package unnamed;

import org.json.JSONObject;

/** Null-safe reads of org.json objects. */
public final class JsonHelper {
    private JsonHelper() {
    }

    public static JSONObject getJSONObject(JSONObject object, String key) {
        // An absent key or a value that is not an object also gives null.
        return object == null || key == null ? null : object.optJSONObject(key);
    }
}
