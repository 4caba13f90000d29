/*
 * Converts between objects and JSON with Gson, using a shared default Gson whenever the caller
 * passes null for it. Every text overload ends in the Type-based fromJson, and it and the
 * reader-based fromJson turn a JsonParseException into null, so callers get null rather than an
 * exception for malformed input.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * JSON by Gson, with the caller's Gson or a plain one. Malformed or empty text gives null.
 */
public final class GsonHelper {
    private static final Gson GSON = new Gson();

    private GsonHelper() {
    }

    public static String toJson(Object object) {
        return toJson(GSON, object);
    }

    public static String toJson(Gson gson, Object object) {
        // A null object gives null rather than the text "null" that Gson would write for it.
        return object == null ? null : (gson != null ? gson : GSON).toJson(object);
    }

    public static <T> T fromJson(String text, Class<T> clazz) {
        return fromJson(GSON, text, (Type) clazz);
    }

    public static <T> T fromJson(Gson gson, com.google.gson.stream.JsonReader reader, Class<T> clazz) {
        try {
            return (gson != null ? gson : GSON).fromJson(reader, clazz);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static <T> T fromJson(Gson gson, String text, Class<T> clazz) {
        return fromJson(gson, text, (Type) clazz);
    }

    public static <T> T fromJson(Gson gson, String text, Type type) {
        // Null, empty or whitespace-only text returns null before Gson is called.
        if (text == null || text.trim().length() == 0) {
            return null;
        }
        try {
            return (gson != null ? gson : GSON).fromJson(text, type);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
