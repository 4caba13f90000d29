package unnamed;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/** JSON text of an object through the given Gson; null when it can't be written. */
public final class GsonUtils {
    private GsonUtils() {
    }

    public static String toJson(Gson gson, Object object, Type type) {
        if (gson == null || object == null) {
            return null;
        }
        try {
            return gson.toJson(object, type);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
