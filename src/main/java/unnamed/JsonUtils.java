/*
 * Wraps fastjson, and Gson in one overload, so that callers get null instead of an exception for
 * null, blank or malformed input. Most of the same-shaped names are aliases that delegate to a
 * single parseObject, parseArray or toJson implementation.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

/**
 * JSON text to objects and back. Malformed or empty text gives null instead of an exception.
 */
public final class JsonUtils {
    private JsonUtils() {
    }

    private static boolean empty(String text) {
        // Whitespace-only text counts as empty, so blank input returns null without reaching the
        // parser.
        return text == null || text.trim().length() == 0;
    }

    public static String toJson(Object object) {
        return object == null ? null : JSON.toJSONString(object);
    }

    public static String toJson(Gson gson, Object object) {
        // Uses the given Gson's naming and formatting rules instead of fastjson's.
        return object == null ? null : gson.toJson(object);
    }

    public static String toJSONString(Object object) {
        return toJson(object);
    }

    public static String toJsonString(Object object) {
        return toJson(object);
    }

    public static JSONObject parseObject(String text) {
        if (empty(text)) {
            return null;
        }
        try {
            // Text that is valid JSON but not an object, such as an array, fails here too and
            // gives null.
            return JSON.parseObject(text);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static JSONObject parse(String text) {
        return parseObject(text);
    }

    public static JSONObject parseJsonObject(String text) {
        return parseObject(text);
    }

    public static JSONObject parseJson(String text) {
        return parseObject(text);
    }

    public static JSONObject toJsonObject(String text) {
        return parseObject(text);
    }

    public static <T> T parseObject(String text, Class<T> clazz) {
        if (empty(text)) {
            return null;
        }
        try {
            return JSON.parseObject(text, clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static <T> T parse(String text, Class<T> clazz) {
        return parseObject(text, clazz);
    }

    public static <T> T fromJson(String text, Class<T> clazz) {
        return parseObject(text, clazz);
    }

    /**
     * Takes a Type for generic targets, such as a list of a model, which a Class cannot express.
     */
    public static <T> T fromJson(String text, Type type) {
        if (empty(text)) {
            return null;
        }
        try {
            return JSON.parseObject(text, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static JSONArray parseArray(String text) {
        if (empty(text)) {
            return null;
        }
        try {
            return JSON.parseArray(text);
        } catch (RuntimeException e) {
            // Failure gives null and not an empty array, so null covers both blank and malformed
            // input.
            return null;
        }
    }

    public static <T> List<T> parseArray(String text, Class<T> clazz) {
        if (empty(text)) {
            return null;
        }
        try {
            return JSON.parseArray(text, clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static <T> List<T> parseList(String text, Class<T> clazz) {
        return parseArray(text, clazz);
    }
}
